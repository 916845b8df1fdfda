// Stand-in for Google Play Games leaderboards (not served here): scores are kept in memory, one
// per leaderboard id; loading answers STATUS_OK with the stored score, or null when there is none.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {
    public final Map<String, Long> scores = new HashMap<String, Long>();

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String leaderboardId, int span, int collection) {
        Long score = scores.get(leaderboardId);
        return new PendingResult<LoadPlayerScoreResult>(
                new LoadPlayerScoreResult(score == null ? null : new LeaderboardScore(score)));
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        scores.put(leaderboardId, score);
    }

    public static class LoadPlayerScoreResult {
        private final LeaderboardScore score;

        LoadPlayerScoreResult(LeaderboardScore score) {
            this.score = score;
        }

        public Status getStatus() {
            return new Status(GamesStatusCodes.STATUS_OK);
        }

        public LeaderboardScore getScore() {
            return score;
        }
    }
}
