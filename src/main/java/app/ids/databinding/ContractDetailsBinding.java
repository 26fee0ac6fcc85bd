/*
 * Holds typed references to the views of the contract details layout, each found once by id under
 * a root view. bind looks up every view through find and hands them all to the private
 * constructor, so a binding exists only when every id is present. getRoot returns the view the
 * binding was made from. The fields are final and public, so callers read them directly instead of
 * calling findViewById again.
 */
package app.ids.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.R;

/**
 * Written in the form of a generated view binding for the layout fragment_contract_details.
 */
public final class ContractDetailsBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final ViewGroup contentContainer;
    @NonNull
    public final TextView balanceTv;
    @NonNull
    public final TextView balanceStatusTv;
    @NonNull
    public final TextView contractNumberTv;
    @NonNull
    public final TextView unreadNotificationsCountIv;
    @NonNull
    public final View notificationsBtn;
    @NonNull
    public final View deleteBtn;
    @NonNull
    public final View payBtn;
    @NonNull
    public final View loader;
    @NonNull
    public final View screenLayer;

    /**
     * Private so that instances come only from bind, which has already checked every view for
     * null.
     */
    private ContractDetailsBinding(@NonNull View rootView, @NonNull ViewGroup contentContainer,
            @NonNull TextView balanceTv, @NonNull TextView balanceStatusTv,
            @NonNull TextView contractNumberTv, @NonNull TextView unreadNotificationsCountIv,
            @NonNull View notificationsBtn, @NonNull View deleteBtn, @NonNull View payBtn,
            @NonNull View loader, @NonNull View screenLayer) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.balanceTv = balanceTv;
        this.balanceStatusTv = balanceStatusTv;
        this.contractNumberTv = contractNumberTv;
        this.unreadNotificationsCountIv = unreadNotificationsCountIv;
        this.notificationsBtn = notificationsBtn;
        this.deleteBtn = deleteBtn;
        this.payBtn = payBtn;
        this.loader = loader;
        this.screenLayer = screenLayer;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first id the view does not contain.
     */
    @NonNull
    public static ContractDetailsBinding bind(@NonNull View rootView) {
        return new ContractDetailsBinding(rootView,
                find(rootView, R.id.contentContainer, "contentContainer"),
                find(rootView, R.id.balanceTv, "balanceTv"),
                find(rootView, R.id.balanceStatusTv, "balanceStatusTv"),
                find(rootView, R.id.contractNumberTv, "contractNumberTv"),
                find(rootView, R.id.unreadNotificationsCountIv, "unreadNotificationsCountIv"),
                find(rootView, R.id.notificationsBtn, "notificationsBtn"),
                find(rootView, R.id.deleteBtn, "deleteBtn"),
                find(rootView, R.id.payBtn, "payBtn"),
                find(rootView, R.id.loader, "loader"),
                find(rootView, R.id.screenLayer, "screenLayer"));
    }

    /**
     * Generic in T so each call in bind gets the parameter type it needs without a written cast;
     * an id that names a view of another type fails with ClassCastException in bind, where the
     * result is passed to the constructor.
     */
    private static <T extends View> T find(View rootView, int id, String name) {
        T view = rootView.findViewById(id);
        if (view == null) {
            // The message carries the field name that was passed in, not the numeric id, so the
            // missing view is readable in a crash log.
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        return view;
    }
}
