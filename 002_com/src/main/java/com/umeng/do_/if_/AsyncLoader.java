/*
 * Looks up a float_ request through the inherited get and reduces it to a ResultCode, either
 * synchronously via load or on an AsyncTask via loadAsync. The task reports onStart before the
 * background lookup and onResult with the code afterwards, skipping both when no callback was
 * given.
 */
package com.umeng.do_.if_;

import android.os.AsyncTask;

import com.umeng.do_.if_.Result.ResultCode;

public class AsyncLoader extends BaseStore {

	public interface Callback {

		void onStart();

		void onResult(ResultCode retCode);

	}

	private class LoadTask extends AsyncTask<Integer, Integer, ResultCode> {

		private float_ request;

		private Callback callback;

		public LoadTask(final float_ request, final Callback callback) {
			this.request = request;
			this.callback = callback;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			if (callback != null) callback.onStart();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(ResultCode result) {
			deliverResult(result);
		}

		protected void deliverResult(ResultCode result) {
			if (callback != null) {
				callback.onResult(result);
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected ResultCode doInBackground(Integer... dryUninstall) {
			return load(dryUninstall);
		}

		protected ResultCode load(Integer... dryUninstall) {
			// The varargs are ignored; the request comes from the constructor and is delegated to
			// the outer load, so both paths give the same result.
			return AsyncLoader.this.load(request);
		}

	}

	public ResultCode load(final float_ request) {
		Result result = get(request, Result.class);
		// A null lookup becomes FAIL; otherwise the stored code is returned unchanged.
		return result == null ? ResultCode.FAIL : result.code;
	}

	public void loadAsync(final float_ request, final Callback callback) {
		try {
			new LoadTask(request, callback).execute();
		} catch (Exception e) {
			// If starting the task throws, the callback still receives FAIL instead of never
			// hearing back.
			if (callback != null) callback.onResult(ResultCode.FAIL);
		}
	}

}
