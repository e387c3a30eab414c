/*
 * Persistent record that LitePal maps to a table through DataSupport. It holds a device's mac,
 * cardSession and userId. The getters and setters only store and return values, with no checks or
 * conversion.
 */
package com.garritia.rosewood.database;

import org.litepal.crud.DataSupport;

public class DeviceInfo extends DataSupport {
	/**
	 * id
	 */
	private int id;
	/**
	 * mac地址
	 */
	private String mac;
	/**
	 * cardSession
	 */
	private String cardSession;
	/**
	 * userId
	 */
	private int userId;

	public String getCardSession() {
	
		return cardSession;
	}

	public int getId() {
	
		return id;
	}

	public String getMac() {
	
		return mac;
	}

	public int getUserId() {
	
		return userId;
	}

	public void setCardSession(String cardSession) {
	
		this.cardSession = cardSession;
	}

	public void setId(int id) {
	
		this.id = id;
	}

	public void setMac(String mac) {
	
		this.mac = mac;
	}

	public void setUserId(int userId) {
	
		this.userId = userId;
	}

}
