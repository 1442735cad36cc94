/* Stand-in for RxPermissions 0.9 (RxJava 1; not served): answers at once when all permissions are granted, else
 * asks the user through a headless fragment and answers with the result. */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {
	private final Activity activity;

	public RxPermissions(Activity activity) {
		this.activity = activity;
	}

	/** Emits true when every permission is granted. */
	public Observable<Boolean> request(String... permissions) {
		boolean granted = true;
		for (String permission : permissions) {
			granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
		}
		if (granted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return Observable.just(granted);
		RequestFragment fragment = new RequestFragment();
		fragment.permissions = permissions;
		activity.getFragmentManager().beginTransaction().add(fragment, "RxPermissions").commitAllowingStateLoss();
		return fragment.result;
	}

	public static class RequestFragment extends Fragment {
		String[] permissions;
		final PublishSubject<Boolean> result = PublishSubject.create();

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (permissions == null) { // recreated by the system without its request
				getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			} else {
				requestPermissions(permissions, 42);
			}
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			boolean granted = grantResults.length > 0;
			for (int grant : grantResults) granted &= grant == PackageManager.PERMISSION_GRANTED;
			result.onNext(granted);
			result.onCompleted();
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}
}
