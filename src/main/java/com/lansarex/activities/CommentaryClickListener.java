/*
 * Opens the commentary screen on click, copying the match_lid, title and two team names from the
 * option activity's fields into the intent.
 */
package com.lansarex.activities;

import android.content.Intent;
import android.view.View;

class CommentaryClickListener  implements View.OnClickListener {
    final LiveMatchOptionActivity activity;

    CommentaryClickListener(LiveMatchOptionActivity activity){
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {
        // The activity's fields are read at click time, not at construction, so values set after
        // this listener is registered still go out.
        Intent intent_go_commentary = new Intent(activity, CommentryActivity.class);
        intent_go_commentary.putExtra("match_lid",activity.match_lid);
        intent_go_commentary.putExtra("match_type_title",activity.match_type_title);
        intent_go_commentary.putExtra("team1name",activity.team1name);
        intent_go_commentary.putExtra("team2name",activity.team2name);
        activity.startActivity(intent_go_commentary);
    }
}
