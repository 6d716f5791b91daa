/*
 * Holds one ticket string, set and read back unchanged; an unset ticket reads as null.
 */
package com.altemex.kar.bean.userinfo;

public class KoudaiigushiTiket {
	
	String ticket;

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getTicket() {
		return ticket;
	}
	
}
