/*
 * Shows centred toasts using the custom toast_tips layout, in which the loading row, image and
 * text are hidden and only text_result is shown. Short toasts go through one static Toast that is
 * built once, by init or the first short call, and then reused by swapping its text. cancelToast
 * acts on that shared instance. Long string toasts build a fresh Toast on each call, and the int
 * overload of showLongToast uses the platform's default style. Exceptions inside the try blocks
 * are swallowed.
 */
package com.altemex.karrobot.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlator.karrobot.R;

/**
 * 自定义样式的Toast工具，短Toast复用同一个实例
 */
public class Toaster {

	/**
	 * Shared short-duration Toast; once set it is never cleared, so its view, gravity and duration
	 * come from whichever call created it first.
	 */
	private static Toast toast;

	// 长时间显示的Toast
	public static void showLongToast(Context context, String message) {
		try {
			// A new view and Toast on every call, so cancelToast does not reach long toasts.
			View view = LayoutInflater.from(context).inflate(R.layout.toast_tips, null);

			LinearLayout loading = (LinearLayout) view.findViewById(R.id.layout_loading);
			loading.setVisibility(View.GONE);

			ImageView loadImage = (ImageView) view.findViewById(R.id.img_loading);
			loadImage.setVisibility(View.GONE);

			TextView tLoading = (TextView) view.findViewById(R.id.text_loading);
			tLoading.setVisibility(View.GONE);

			TextView tResult = (TextView) view.findViewById(R.id.text_result);
			tResult.setVisibility(View.VISIBLE);
			tResult.setText(message);

			// Built on the application context so the toast does not keep a reference to the
			// caller's activity.
			Toast toastLong = new Toast(context.getApplicationContext());
			toastLong.setGravity(Gravity.CENTER, 0, 0);
			toastLong.setDuration(Toast.LENGTH_LONG);
			toastLong.setView(view);
			toastLong.show();
		} catch (Exception e) {
		}
	}
	/**
	 * Uses Toast.makeText's default look rather than toast_tips and has no try/catch, so an
	 * unknown msgId throws Resources.NotFoundException to the caller.
	 */
	public static void showLongToast(Context context, int msgId) {
		Toast toastLong = Toast.makeText(context, context.getResources().getString(msgId),
				Toast.LENGTH_LONG);
		toastLong.show();
	}

	// 短时间显示的Toast
	public static void showShortToast(Context context, String message) {
		try {
			if (toast == null) {
				View view = LayoutInflater.from(context).inflate(R.layout.toast_tips, null);

				LinearLayout loading = (LinearLayout) view.findViewById(R.id.layout_loading);
				loading.setVisibility(View.GONE);

				ImageView loadImage = (ImageView) view.findViewById(R.id.img_loading);
				loadImage.setVisibility(View.GONE);

				TextView tLoading = (TextView) view.findViewById(R.id.text_loading);
				tLoading.setVisibility(View.GONE);

				TextView tResult = (TextView) view.findViewById(R.id.text_result);
				tResult.setVisibility(View.VISIBLE);
				tResult.setText(message);
				toast = new Toast(context.getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(view);
			} else {
				// Reuse path: only the message text changes, while the view, gravity and duration
				// stay as first built.
				TextView textView = (TextView) toast.getView().findViewById(R.id.text_result);
				textView.setVisibility(View.VISIBLE);
				textView.setText(message);
			}
			toast.show();
		} catch (Exception e) {
		}
	}

	public static void showShortToast(Context context, int msgId) {
		try {
			if (toast == null) {
				View view = LayoutInflater.from(context).inflate(R.layout.toast_tips, null);

				LinearLayout loading = (LinearLayout) view.findViewById(R.id.layout_loading);
				loading.setVisibility(View.GONE);

				ImageView loadImage = (ImageView) view.findViewById(R.id.img_loading);
				loadImage.setVisibility(View.GONE);

				TextView tLoading = (TextView) view.findViewById(R.id.text_loading);
				tLoading.setVisibility(View.GONE);

				TextView tResult = (TextView) view.findViewById(R.id.text_result);
				tResult.setVisibility(View.VISIBLE);
				// The resource string is resolved with the caller's context on each call.
				tResult.setText(context.getResources().getString(msgId));
				toast = new Toast(context.getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(view);
			} else {
				TextView textView = (TextView) toast.getView().findViewById(R.id.text_result);
				textView.setVisibility(View.VISIBLE);
				textView.setText(context.getResources().getString(msgId));
			}
			toast.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Prebuilds the shared Toast with no message so the first showShortToast takes the reuse
	 * branch; does nothing once a Toast exists.
	 */
	public static void init(Context context){
		if(toast!=null)
			return;
		View view = LayoutInflater.from(context).inflate(R.layout.toast_tips, null);
		LinearLayout loading = (LinearLayout) view.findViewById(R.id.layout_loading);
		loading.setVisibility(View.GONE);
		ImageView loadImage = (ImageView) view.findViewById(R.id.img_loading);
		loadImage.setVisibility(View.GONE);
		TextView tLoading = (TextView) view.findViewById(R.id.text_loading);
		tLoading.setVisibility(View.GONE);
		TextView tResult = (TextView) view.findViewById(R.id.text_result);
		tResult.setVisibility(View.VISIBLE);
		toast = new Toast(context.getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
	}

	/**
	 * 取消toast
	 */
	public static void cancelToast() {
		try {
			if (toast != null) {
				// Cancels only the shared short Toast, and any error is ignored.
				toast.cancel();
			}
		} catch (Exception e) {
		}

	}
}
