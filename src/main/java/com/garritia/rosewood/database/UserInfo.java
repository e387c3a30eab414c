/*
 * LitePal record, saved and loaded through DataSupport, that bundles one user's ids, names,
 * session id, cookie and tempKey. The accessors store and return values exactly as given, with no
 * checks, so a null string or a zero userId is kept as it is.
 */
package com.garritia.rosewood.database;

import org.litepal.crud.DataSupport;

public class UserInfo extends DataSupport {
	/**
	 * id
	 */
	private int id;
	/**
	 * userSessionId
	 */
	private String userSessionId;
	/**
	 * userId
	 */
	private int userId;
	/**
	 * userName
	 */
	private String userName;
	/**
	 * localName
	 */
	private String localName;
	/**
	 * cookie
	 */
	private String cookie;
	/**
	 * temp_key
	 */
	private String tempKey;

	public String getCookie() {
	
		return cookie;
	}

	public int getId() {
	
		return id;
	}

	public String getLocalName() {
	
		return localName;
	}

	public String getTempKey() {
	
		return tempKey;
	}

	public int getUserId() {
	
		return userId;
	}

	public String getUserName() {
	
		return userName;
	}

	public String getUserSessionId() {
	
		return userSessionId;
	}

	public void setCookie(String cookie) {
	
		this.cookie = cookie;
	}

	public void setId(int id) {
	
		this.id = id;
	}

	public void setLocalName(String localName) {
	
		this.localName = localName;
	}

	/**
	 * Kept as given; nothing in this class encrypts, checks or formats the key.
	 */
	public void setTempKey(String tempKey) {
	
		this.tempKey = tempKey;
	}

	public void setUserId(int userId) {
	
		this.userId = userId;
	}

	public void setUserName(String userName) {
	
		this.userName = userName;
	}

	public void setUserSessionId(String userSessionId) {
	
		this.userSessionId = userSessionId;
	}

}
