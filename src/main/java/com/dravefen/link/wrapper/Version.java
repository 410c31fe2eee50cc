package com.dravefen.link.wrapper;

import java.io.InputStream;
import java.util.Properties;

public final class Version {
    private static String major = "0";  // 버전의 major
    private static String minor = "0";  // 버전의 minor
    private static String build = "0";  // 버전의 build number
 
    static {
       // A missing version.txt or unreadable stream ends in Error, so the class cannot initialise.
       // Missing keys fall back to "0".
       try {
          Properties ver = new Properties();
          InputStream in = Version.class.getResourceAsStream("/com/dravefen/link/wrapper/version.txt");
          try {
             ver.load(in);
          } finally {
             in.close();
          }
          major = ver.getProperty("ver.major", "0");  // 지정된 파일(version.txt)로 부터 version 정보를 얻어온다.
          minor = ver.getProperty("ver.minor", "0");
          build = ver.getProperty("ver.build", "0");
       } catch (Exception e) {
          throw new Error("The Version construction failed, check version.txt");  // load에 실패하면, 더 이상의 진행을 할 수 없기 때문에 Error를 발생시킨다.
       }
    }
 
    private Version() { }
 
    public final static String getMajor() {
       return major;
    }
 
    public final static String getMinor() {
       return minor;
    }
 
    public final static String getBuild() {
       return build;
    }
 
    public final static String getVersion() {
       // For example, major 1, minor 2 and build 3 give "1.2.3".
       return getMajor() + "." + getMinor() + "." + getBuild();  // Version를 String형태로 얻어오는 method
    }
    
    public static void main(String[] args) {
        System.out.println("mi_link_wrapper v"+getVersion());
    }
 
 }
