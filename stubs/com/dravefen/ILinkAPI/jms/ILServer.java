/*
 * Stand-in for the link server (see README): named FIFO queues in memory, made on first use,
 * served to the stand-in client over a plain socket with Java serialization. Nothing is kept
 * when it stops.
 *
 * Run: java com.dravefen.ILinkAPI.jms.ILServer PORT    (listens on 127.0.0.1)
 */
package com.dravefen.ILinkAPI.jms;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;

public class ILServer {

	private Map<String, LinkedList<ILBytesMessage>> m_queues = new HashMap<String, LinkedList<ILBytesMessage>>();
	private int m_sessionCount = 0;

	/** What one session has sent and received since its last commit or rollback. */
	private static class Transaction {
		List<Object[]> sent = new ArrayList<Object[]>();
		List<Object[]> received = new ArrayList<Object[]>();
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("ILServer (link server stand-in) ready on 127.0.0.1:" + port);
		final ILServer queues = new ILServer();
		while (true) {
			final Socket socket = server.accept();
			new Thread() {
				public void run() {
					queues.serve(socket);
				}
			}.start();
		}
	}

	/** Answers one connection's requests until it closes, then rolls back its open sessions. */
	void serve(Socket socket) {
		Map<Integer, Transaction> sessions = new HashMap<Integer, Transaction>();
		try {
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.flush();
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			while (true) {
				Object[] request = (Object[]) in.readObject();
				Object answer;
				try {
					answer = handle(request, sessions);
				} catch (JMSException e) {
					answer = e;
				}
				out.reset();
				out.writeObject(answer);
				out.flush();
			}
		} catch (Exception e) {
			// the connection is gone
		} finally {
			for (Iterator<Transaction> it = sessions.values().iterator(); it.hasNext();) {
				rollback(it.next());
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private Object handle(Object[] request, Map<Integer, Transaction> sessions) throws JMSException, InterruptedException {
		String op = (String) request[0];
		if (op.equals("session")) {
			Integer id = Integer.valueOf(nextSessionId());
			sessions.put(id, new Transaction());
			return id;
		}
		Transaction tx = (Transaction) sessions.get(request[1]);
		if (tx == null) {
			throw new JMSException("Session is closed.");
		}
		if (op.equals("send")) {
			tx.sent.add(new Object[] {request[2], request[3]});
		} else if (op.equals("receive")) {
			String[] selector = (String[]) request[3];
			return receive(tx, (String) request[2], selector[0], selector[1], ((Long) request[4]).longValue());
		} else if (op.equals("commit")) {
			commit(tx);
		} else if (op.equals("rollback")) {
			rollback(tx);
		} else if (op.equals("close")) {
			rollback(tx);
			sessions.remove(request[1]);
		} else {
			throw new JMSException("Unknown request " + op);
		}
		return null;
	}

	private synchronized int nextSessionId() {
		return ++m_sessionCount;
	}

	private LinkedList<ILBytesMessage> queue(String name) {
		LinkedList<ILBytesMessage> queue = m_queues.get(name);
		if (queue == null) {
			queue = new LinkedList<ILBytesMessage>();
			m_queues.put(name, queue);
		}
		return queue;
	}

	/**
	 * Takes the first message of the queue that the selector field (null: any) matches, waiting
	 * up to wait ms for one (0: until one comes, negative: not at all). Expired messages are
	 * dropped on the way.
	 */
	private synchronized ILBytesMessage receive(Transaction tx, String queueName, String field, String value, long wait)
			throws InterruptedException {
		long deadline = System.currentTimeMillis() + wait;
		while (true) {
			long now = System.currentTimeMillis();
			for (Iterator<ILBytesMessage> it = queue(queueName).iterator(); it.hasNext();) {
				ILBytesMessage message = it.next();
				if (message.getJMSExpiration() != 0 && message.getJMSExpiration() <= now) {
					it.remove();
				} else if (field == null
						|| value.equals(field.equals("JMSMessageID") ? message.getJMSMessageID() : message.getJMSCorrelationID())) {
					it.remove();
					tx.received.add(new Object[] {queueName, message});
					return message;
				}
			}
			if (wait < 0 || (wait > 0 && now >= deadline)) {
				return null;
			}
			wait(wait == 0 ? 0 : deadline - now);
		}
	}

	private synchronized void commit(Transaction tx) {
		for (int i = 0; i < tx.sent.size(); i++) {
			Object[] sent = (Object[]) tx.sent.get(i);
			queue((String) sent[0]).addLast((ILBytesMessage) sent[1]);
		}
		tx.sent.clear();
		tx.received.clear();
		notifyAll();
	}

	/** Received messages go back to the head of their queues, in the order they had. */
	private synchronized void rollback(Transaction tx) {
		for (int i = tx.received.size() - 1; i >= 0; i--) {
			Object[] received = (Object[]) tx.received.get(i);
			queue((String) received[0]).addFirst((ILBytesMessage) received[1]);
		}
		tx.sent.clear();
		tx.received.clear();
		notifyAll();
	}
}
