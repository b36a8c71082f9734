package com.ixlerix.market.global.database;

import android.content.Context;

/**
 * A TableHelper with nothing added; it opens the same single database file.
 */
public class GameObjectTableHelper extends TableHelper {

	public GameObjectTableHelper(Context context) {
		super(context);
	}
	
}
