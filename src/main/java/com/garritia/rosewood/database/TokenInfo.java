/*
 * LitePal record, stored through DataSupport, that holds a token together with its refresh_token
 * and a timeout number. The accessors only store and return values, so nothing here reads, checks
 * or updates the timeout.
 */
package com.garritia.rosewood.database;

import org.litepal.crud.DataSupport;

public class TokenInfo extends DataSupport {
	/**
	 * id
	 */
	private int id;
	/**
	 * token
	 */
	private String token;
	/**
	 * timeout
	 */
	private long timeout;
	/**
	 * refresh_token
	 */
	private String refresh_token;

	public int getId() {
	
		return id;
	}

	public String getRefresh_token() {
	
		return refresh_token;
	}

	public long getTimeout() {
	
		return timeout;
	}

	public String getToken() {
	
		return token;
	}

	public void setId(int id) {
	
		this.id = id;
	}

	public void setRefresh_token(String refresh_token) {
	
		this.refresh_token = refresh_token;
	}

	public void setTimeout(long timeout) {
	
		this.timeout = timeout;
	}

	public void setToken(String token) {
	
		this.token = token;
	}

}
