// Stands in for the support library's DialogFragment (shrunk name x): a framework
// android.app.DialogFragment whose callbacks also reach the shrunk hooks, with the Fragment names
// the dialogs call.
package android.support.v4.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

public class x extends android.app.DialogFragment {

    public x() {
    }

    // Framework callbacks: each calls the framework first, then the shrunk hook.

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return c(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        c();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        a(requestCode, resultCode, data);
    }

    // Shrunk hooks.

    public void a(Activity activity) {
    }

    public Dialog c(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public void c() {
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }

    // Shrunk accessors and actions.

    public final void a(FragmentManager manager, String tag) {
        show(manager.manager, tag);
    }

    public final void a() {
        dismiss();
    }

    public final void b(boolean cancelable) {
        setCancelable(cancelable);
    }

    public final ab i() {
        return (ab) getActivity();
    }

    public final String a(int resId) {
        return getString(resId);
    }

    public final Bundle h() {
        return getArguments();
    }

    public final Resources j() {
        return getResources();
    }

    public final void g(Bundle args) {
        setArguments(args);
    }

    public final FragmentManager k() {
        return new FragmentManager(getFragmentManager());
    }

    public final void a(Intent intent) {
        startActivity(intent);
    }

    public final void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
