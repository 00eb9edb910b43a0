/*
 * On click, opens the live score screen with match_lid, title and team names read from the option
 * activity's fields. It sends the same extras as the commentary listener.
 */
package com.lansarex.activities;

import android.content.Intent;
import android.view.View;

  class LiveScoreClickListener implements View.OnClickListener{
        /**
         * Used both as the launch context and as the source of the extras; onCreate binds one
         * instance to the live score row.
         */
        final LiveMatchOptionActivity activity;

        LiveScoreClickListener(LiveMatchOptionActivity activity){
            this.activity=activity;
        }


      @Override
      public void onClick(View v) {
          // The fields are read at click time, so extras read in onCreate after registration are
          // included.
          Intent intent_go_score = new Intent(activity, LiveScoreActivity.class);
          intent_go_score.putExtra("match_lid",activity.match_lid);
          intent_go_score.putExtra("match_type_title",activity.match_type_title);
          intent_go_score.putExtra("team1name",activity.team1name);
          intent_go_score.putExtra("team2name",activity.team2name);
          activity.startActivity(intent_go_score);
      }
  }
