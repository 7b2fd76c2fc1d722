package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homoeopathy.R;

/**
 * Binds a layout whose root is a RelativeLayout holding the grid RecyclerView; there is no inflate
 * method and no root getter.
 */
public final class GridBinding {
  @NonNull
  public final RecyclerView grid;

  private GridBinding(@SuppressWarnings("unused") @NonNull RelativeLayout rootView,
      @NonNull RecyclerView grid) {
    this.grid = grid;
  }

  @NonNull
  public static GridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.grid;
      RecyclerView grid = rootView.findViewById(id);
      if (grid == null) {
        break missingId;
      }

      // The cast checks the root type even though the root itself is then discarded.
      return new GridBinding((RelativeLayout) rootView, grid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
