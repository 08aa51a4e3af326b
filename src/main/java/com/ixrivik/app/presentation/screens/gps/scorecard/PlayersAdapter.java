/*
 * Drives the scorecard's player list, a mix of rows told apart by each ListItem's type: 1 header,
 * 2 player, 3 footer, 4 player selected by click. Types 2 and 4 share the player layout, and types
 * 1 and 3 share the header/footer layout. For each player row it works out the score against par
 * on selectedHole and the running total against par from the player's hole scores and the pars
 * list. It then colours and formats both values. User actions go to the listeners passed in; the
 * adapter keeps no selection beyond what each ListItem reports.
 */
package com.ixrivik.app.presentation.screens.gps.scorecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.ixrivik.app.R;
import com.ixrivik.app.preferences.SessionManager;
import com.ixrivik.app.data.v1.GamePlayRoundUser;
import com.ixrivik.app.presentation.screens.gps.model.ListItem;
import com.ixrivik.app.presentation.screens.gps.model.StringItem;

import java.util.ArrayList;

public class PlayersAdapter extends RecyclerView.Adapter {
    /**
     * Zero-based index into a player's hole list, compared directly with the loop index in
     * computeScores.
     */
    int selectedHole;
    CompoundButton.OnCheckedChangeListener onScoreChecked;
    View.OnClickListener onFooterClick;
    View.OnClickListener onPlayerClick;
    CompoundButton.OnCheckedChangeListener onPlayerChecked;
    /**
     * Replaced by the caller's list when one is given, so the caller and the adapter hold the same
     * list object.
     */
    ArrayList<ListItem> players = new ArrayList<>();
    /**
     * Par per hole, indexed the same way as a player's holes.
     */
    ArrayList<Integer> pars;
    Context context;

    public PlayersAdapter(Context context, ArrayList<ListItem> players, CompoundButton.OnCheckedChangeListener onItemChecked, View.OnClickListener onFooterClick, View.OnClickListener onPlayerClick, CompoundButton.OnCheckedChangeListener onPlayerChecked, int hole, ArrayList<Integer> pars) {
        this.context = context;
        if (players != null) {
            this.players = players;
        }
        this.onFooterClick = onFooterClick;
        this.onScoreChecked = onItemChecked;
        this.onPlayerChecked = onPlayerChecked;
        this.onPlayerClick = onPlayerClick;
        this.selectedHole = hole;
        this.pars = pars;
    }

    /**
     * Rebinds all rows so each player's score column shows the new hole.
     */
    public void setSelectedHole(int selectedHole) {
        this.selectedHole = selectedHole;
        notifyDataSetChanged();
    }

    /**
     * Returns the score to par on selectedHole and the total to par over all scored holes, with
     * null for either when no scored hole contributes. A hole counts only if its score is neither
     * null nor 0, and a null par counts as 0. For example, pars 4, 3, 5, scores 5, 0, 4 and
     * selectedHole 0 give hole 0 = 5 - 4 = 1, hole 1 skipped and hole 2 = 4 - 5 = -1, so the
     * result is (1, 0). pars needs an entry for every scored hole index, or get throws.
     */
    private Pair<Integer, Integer> computeScores(ArrayList<Integer> pars, GamePlayRoundUser gamePlayRoundUser) {
        int totalPar = 0;
        int scoreToPar = 0;
        boolean foundScoreToPar = false;
        boolean foundTotalPar = false;

        if (pars != null && pars.size() > 0 && gamePlayRoundUser != null && gamePlayRoundUser.holes != null) {
            for (int i = 0; i < gamePlayRoundUser.holes.size(); i++) {
                // Calculating the score against par.
                Integer score = gamePlayRoundUser.holes.get(i).getScore();
                int holeScoreToPar = score == null ? 0 : score;

                if (score != null && score != 0) {
                    // Only holes with a recorded score count.
                    holeScoreToPar -= pars.get(i) == null ? 0 : pars.get(i);
                    foundTotalPar = true;
                    totalPar += holeScoreToPar;
                }
                if (i == selectedHole) {
                    if (score != null && score != 0) {
                        foundScoreToPar = true;
                        scoreToPar = holeScoreToPar;
                    }
                }
            }
        }
        // Null rather than 0 lets the caller tell a hole with no score from one played at even
        // par.
        return Pair.create(foundScoreToPar ? Integer.valueOf(scoreToPar) : null,
                foundTotalPar ? Integer.valueOf(totalPar) : null);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public int getItemViewType(int position) {
        return players.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem listItem = players.get(position);
        if (listItem.getType() == 1) { // header
            StringItem item = (StringItem) listItem.get();
            HeaderFooterViewHolder footerViewHolder = (HeaderFooterViewHolder) holder;

            // Header text is white when checked and midnight blue otherwise.
            if (!listItem.isChecked())
                footerViewHolder.checkBox.setTextColor(ContextCompat.getColor(context, R.color.midnight_blue));
            else if (listItem.isChecked())
                footerViewHolder.checkBox.setTextColor(ContextCompat.getColor(context, R.color.white));

            footerViewHolder.checkBox.setText(item.str);
            // Detaching the listener before setChecked keeps a recycled row's programmatic state
            // change from reaching onScoreChecked.
            footerViewHolder.checkBox.setOnCheckedChangeListener(null);
            footerViewHolder.checkBox.setChecked(listItem.isChecked());
            footerViewHolder.checkBox.setOnCheckedChangeListener(onScoreChecked);
        } else if (listItem.getType() == 2) { // player
            bindPlayer((PlayerViewHolder) holder, listItem, position);
        } else if (listItem.getType() == 3) { // footer
            StringItem item = (StringItem) listItem.get();
            HeaderFooterViewHolder footerViewHolder = (HeaderFooterViewHolder) holder;
            footerViewHolder.checkBox.setText(item.str);
            footerViewHolder.checkBox.setBackgroundResource(R.drawable.sc_player_list_footer);
            // The footer reacts to clicks, not to check changes.
            footerViewHolder.checkBox.setOnClickListener(onFooterClick);
        } else if (listItem.getType() == 4) { // player selected by click
            bindPlayer((PlayerViewHolder) holder, listItem, position);
        }
    }

    /**
     * Fills a player row: name and avatar, the hole and total scores, and the select box with its
     * listener.
     */
    private void bindPlayer(PlayerViewHolder holder, ListItem listItem, int position) {
        GamePlayRoundUser gamePlayRoundUser = (GamePlayRoundUser) listItem.get();
        String avatarUrl;
        String playerName;

        // Name and avatar come from the user, else the contact, else the signed-in session user. A
        // missing first name on a user or contact shows the not_available text.
        if (gamePlayRoundUser.user != null) {
            playerName = gamePlayRoundUser.user.getFirstName() == null ? context.getString(R.string.not_available) :
                    gamePlayRoundUser.user.getFirstName();
            avatarUrl = gamePlayRoundUser.user.getAvatarUrl();
        } else if (gamePlayRoundUser.contact != null) {
            playerName = gamePlayRoundUser.contact.getFirstName() == null ? context.getString(R.string.not_available) :
                    gamePlayRoundUser.contact.getFirstName();
            avatarUrl = gamePlayRoundUser.contact.getAvatarUrl();
        } else {
            playerName = SessionManager.getInstance().getUser().getFirstName();
            avatarUrl = SessionManager.getInstance().getUser().getAvatarUrl();
        }

        Pair<Integer, Integer> scores = computeScores(pars, gamePlayRoundUser);
        Integer scoreToPar = scores.first;
        Integer totalPar = scores.second;

        // No score on this hole shows 0 in midnight blue. Above par shows the positive_score
        // format in green, below par shows the negative number in coral, and exactly par shows the
        // tee_par text.
        if (scoreToPar == null) {
            holder.scoreView.setTextColor(context.getResources().getColor(R.color.midnight_blue));
            holder.scoreView.setText("0");
        } else if (scoreToPar > 0) {
            holder.scoreView.setTextColor(context.getResources().getColor(R.color.green));
            holder.scoreView.setText(context.getString(R.string.positive_score, scoreToPar));
        } else if (scoreToPar < 0) {
            holder.scoreView.setTextColor(context.getResources().getColor(R.color.coral));
            holder.scoreView.setText(String.valueOf(scoreToPar));
        } else {
            holder.scoreView.setTextColor(context.getResources().getColor(R.color.header_text));
            holder.scoreView.setText(R.string.tee_par);
        }

        // With no scored holes, the total view keeps its previous text and background; the
        // visibility code below hides it for type 2 rows.
        if (totalPar != null) {
            if (totalPar < 0) {
                holder.totalView.setBackgroundResource(R.drawable.red_circle_drawable);
                holder.totalView.setText(String.valueOf(totalPar));
            } else if (totalPar > 0) {
                holder.totalView.setBackgroundResource(R.drawable.greeen_circle_drawable);
                holder.totalView.setText(context.getString(R.string.positive_score, totalPar));
            } else {
                holder.totalView.setBackgroundResource(R.drawable.denimblue_circle_drawable);
                holder.totalView.setText(R.string.score_zero);
            }
        }

        holder.nameView.setText(playerName);
        // The listener is cleared before setChecked so rebinding does not report a change.
        holder.selectBox.setOnCheckedChangeListener(null);
        holder.selectBox.setChecked(listItem.isChecked());
        // Click-selected rows respond to clicks and never show a total. Type 2 rows respond to
        // check changes and show the total only when one exists.
        if (listItem.getType() == 4) {
            holder.selectBox.setOnClickListener(onPlayerClick);
            holder.selectBox.setTag(listItem.getType());
            holder.totalView.setVisibility(View.GONE);

        } else {
            if (totalPar == null) {
                holder.totalView.setVisibility(View.GONE);
            } else {
                holder.totalView.setVisibility(View.VISIBLE);
            }
            holder.selectBox.setOnCheckedChangeListener(onPlayerChecked);
        }
        // The final tag is the adapter position, which the listeners can read to find the row.
        holder.selectBox.setTag(position);

        // The avatar is loaded only when a non-empty URL exists.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            Glide.with(context)
                    .load(avatarUrl)
                    .into(holder.avatar);
        } else {
            Glide.with(context).clear(holder.avatar);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 4 || viewType == 2) {
            View player_item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scorecard_player_list_item, parent, false);
            return new PlayerViewHolder(player_item);
        } else if (viewType == 3 || viewType == 1) {
            View player_item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scorecard_players_list_headerfooter, parent, false);
            return new HeaderFooterViewHolder(player_item);
        }
        // Any view type other than 1 to 4 is rejected.
        throw new IllegalStateException("Invalid type " + viewType);
    }

    class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.chkHeaderFooter);
        }
    }

    /**
     * The views are looked up only when itemView is non-null; otherwise every field stays null.
     */
    class PlayerViewHolder extends RecyclerView.ViewHolder {
        CircularImageView avatar;
        TextView nameView, scoreView, totalView;
        CheckBox selectBox;

        PlayerViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                avatar = itemView.findViewById(R.id.imgPlayer);
                nameView = itemView.findViewById(R.id.txtPlayerName);
                scoreView = itemView.findViewById(R.id.txtPlayerScore);
                selectBox = itemView.findViewById(R.id.chkSelectPlayer);
                totalView = itemView.findViewById(R.id.txtTotalScore);
            }
        }
    }
}
