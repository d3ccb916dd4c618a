/*
 * Binds each LeaderBoardBean in the given list to an inflated item_leader_board row, copying its
 * four fields into TextViews that each holder looks up once.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnofen.bean.LeaderBoardBean;
import com.garnofen.pmp.R;

import java.util.ArrayList;

/**
 * One row per leaderboard entry: rank, name, score and time.
 */
public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.ViewHolder> {

    /**
     * Public and read live: the row count and the bindings follow this list, so after changing it
     * the adapter must be notified.
     */
    public ArrayList<LeaderBoardBean> entries;
    public Context context;

    public LeaderBoardAdapter(ArrayList<LeaderBoardBean> entries, Context context) {
        this.entries = entries;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_leader_board, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LeaderBoardBean entry = entries.get(position);
        holder.rank.setText(entry.getRank());
        holder.name.setText(entry.getName());
        holder.score.setText(entry.getScore());
        holder.time.setText(entry.getTime());
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Caches the four view lookups, so rebinding a recycled row needs no findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rank, name, score, time;

        public ViewHolder(View itemView) {
            super(itemView);
            rank = itemView.findViewById(R.id.leaderRank);
            name = itemView.findViewById(R.id.leaderName);
            score = itemView.findViewById(R.id.leaderScore);
            time = itemView.findViewById(R.id.leaderTime);
        }
    }
}
