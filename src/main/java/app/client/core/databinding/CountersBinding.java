/*
 * Holds typed references to the views of the counters layout. bind looks each view up once by id
 * under the given root and throws at once if any is missing, so after construction every field is
 * non-null. The constructor is private, so bind is the only way to build one.
 */
package app.client.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import app.R;

/**
 * Views of the layout fragment_counters, in the shape of a generated ViewBinding.
 */
public final class CountersBinding {

    @NonNull
    public final View root;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView accountImage;
    @NonNull
    public final TextView accountName;
    @NonNull
    public final View torchButton;
    @NonNull
    public final ImageView torchIcon;
    @NonNull
    public final RecyclerView countersList;
    @NonNull
    public final Button submitButton;

    private CountersBinding(@NonNull View root, @NonNull Toolbar toolbar, @NonNull ImageView accountImage,
                            @NonNull TextView accountName, @NonNull View torchButton, @NonNull ImageView torchIcon,
                            @NonNull RecyclerView countersList, @NonNull Button submitButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.accountImage = accountImage;
        this.accountName = accountName;
        this.torchButton = torchButton;
        this.torchIcon = torchIcon;
        this.countersList = countersList;
        this.submitButton = submitButton;
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * The view passed in becomes root itself, so it must be the inflated layout whose descendants
     * carry these ids.
     */
    @NonNull
    public static CountersBinding bind(@NonNull View view) {
        return new CountersBinding(
                view,
                require(view, R.id.toolbar),
                require(view, R.id.accountImage),
                require(view, R.id.accountName),
                require(view, R.id.torchButton),
                require(view, R.id.torchIcon),
                require(view, R.id.countersList),
                require(view, R.id.submitButton));
    }

    /**
     * findViewById searches root and its descendants. T is inferred from the constructor
     * parameter, so a view of the wrong class under an id fails with ClassCastException inside
     * bind.
     */
    private static <T extends View> T require(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the id into its package:type/entry name, so the message names
            // the missing view instead of a number.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
