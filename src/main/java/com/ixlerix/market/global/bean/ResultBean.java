package com.ixlerix.market.global.bean;

import com.ixlerix.market.global.base.Bean;

/**
 * Envelope of every reply of the web API: result 1 is success; content holds the data (JSON) or the message; previous, next and count page the lists.
 */
public class ResultBean extends Bean {

	private static final long serialVersionUID = 2780113128801375560L;

	/** 结果 */
	private int result;

	/** 起始序号 */
	private int previous;

	/** 结束序号 */
	private int next;

	/** 总数 */
	private int count;

	/** 内容 */
	private String content;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getPrevious() {
		return previous;
	}

	public void setPrevious(int previous) {
		this.previous = previous;
	}

	public int getNext() {
		return next;
	}

	public void setNext(int next) {
		this.next = next;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
