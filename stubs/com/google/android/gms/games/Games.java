// Stand-in for Google Play Games (not served here): unlocked achievement ids and leaderboard
// scores are kept in memory; the Games screens are plain intents.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashSet;
import java.util.Set;

/**
 * Unlock only adds the id to an in-memory set, unlike Play Games, which reports it to the service,
 * and a connected client's current player is always named "Player".
 */
public final class Games {
    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();
    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Players Players = new Players();

    public static void signOut(GoogleApiClient client) {
        client.disconnect();
    }

    public static class Achievements {
        public final Set<String> unlocked = new HashSet<String>();

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        public void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
        }
    }

    public static class Players {
        public Player getCurrentPlayer(GoogleApiClient client) {
            return client.isConnected() ? new Player("Player") : null;
        }
    }
}
