/*
 * A bare holder for rows that show their inflated layout as it is and need no binding.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row that shows nothing of its own: a list header or a placeholder. */
public class AreaHeadViewHolder extends RecyclerView.ViewHolder {
    public AreaHeadViewHolder(View itemView) {
        super(itemView);
    }
}
