package com.ixlerix.market.global.bean;

import com.ixlerix.market.global.base.Bean;

/**
 * Common parent of the items of the store (games, movies, videos): the kind is an index of Const.KIND.
 */
public class IxleRixBean extends Bean {

	private static final long serialVersionUID = 2221206887163585843L;

	/** 种类：Const.KIND_GAME / KIND_MOVIE / KIND_VIDEO */
	private int kind;

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}
}
