package com.ixlanex.expensetracker.callbacks;

/**
 * Shared view contract that every screen view extends.
 */
public interface BaseView {

	void showProgress(String message);

	/**
	 * Shows a dialog with the given title, message, button texts and listener.
	 */
	void showDialog(String title, String message, String positiveText, String negativeText, String neutralText, BaseView.Listener listener);

	boolean isConnected();

	void hideProgress();

	/**
	 * Outcome callbacks for a dialog or save flow; an implementer must handle all three.
	 */
	interface Listener  {
		default void onConfirm() {}

		default void onDismiss() {}

		void onCancel();


		/**
		 * Default no-op implementations of the listener callbacks.
		 */
		public final static class ListenerHelper {

			/**
			 * Default implementation of listener#onDismiss; does nothing.
			 *
			 * @param listener
			 */
			public static void dismiss(final Listener listener) {
			}

			/**
			 * Default implementation of listener#onConfirm; does nothing.
			 *
			 * @param listener
			 */
			public static void confirm(final Listener listener) {
			}
		}
	}

}
