package unnamed;

import android.database.Cursor;

import com.ixlerix.market.global.download.DownloadManager;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.http.HttpHandler;

/**
 * Stores a download's HttpHandler.State as an INTEGER column (its ordinal).
 */
public class StateColumnConverter implements ColumnConverter<HttpHandler.State> {

	/**
	 * @param manager the download manager that registers it
	 * @param unused always null
	 */
	public StateColumnConverter(DownloadManager manager, Object unused) {
	}

	@Override
	public HttpHandler.State getFieldValue(Cursor cursor, int index) {
		return cursor.isNull(index) ? null : HttpHandler.State.values()[cursor.getInt(index)];
	}

	@Override
	public Object fieldValue2ColumnValue(HttpHandler.State fieldValue) {
		return fieldValue == null ? null : fieldValue.ordinal();
	}

	@Override
	public ColumnDbType getColumnDbType() {
		return ColumnDbType.INTEGER;
	}
}
