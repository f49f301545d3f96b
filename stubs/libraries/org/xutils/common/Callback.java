/*
 * Stand-in for the callback types of the xUtils 3 HTTP library, which no registry here serves:
 * only the members this app calls.
 */
package org.xutils.common;

public interface Callback {

	interface CommonCallback<ResultType> extends Callback {
		void onSuccess(ResultType result);

		/** isOnCallback is true when the failure was thrown by onSuccess itself. */
		void onError(Throwable ex, boolean isOnCallback);

		void onCancelled(CancelledException cex);

		void onFinished();
	}

	/** Nothing is cached by this stand-in, so onCache is never called. */
	interface CacheCallback<ResultType> extends CommonCallback<ResultType> {
		boolean onCache(ResultType result);
	}

	class CancelledException extends RuntimeException {
		public CancelledException(String detailMessage) {
			super(detailMessage);
		}
	}
}
