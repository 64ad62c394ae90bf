/*
 * Pay sources, each carrying the numeric index passed to the analytics pay report.
 */
package com.zenranex;

public enum PayResource {
	NET("支付宝(我们代指所有网络支付)",2),
	MIGU("移动",5),
	UNICOM("联通",6),
	EGAME("电信",7);
	PayResource(String name,int index){
		this.name = name;
		this.index = index;
	}
	private String name;
	private int index;
	
	public int getIndex(){
		return index;
	}
}
