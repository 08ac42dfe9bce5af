// Stand-in for KTPlay's account: its user id, nickname, and its score where a leaderboard lists it.
package com.ktplay.open;

public class KTUser {

    final String userId;
    String nickname;
    final Long score;

    KTUser(String userId, String nickname, Long score) {
        this.userId = userId;
        this.nickname = nickname;
        this.score = score;
    }

    @Override
    public String toString() {
        return "{userId=" + userId + ",nickname=" + nickname + (score == null ? "" : ",score=" + score) + "}";
    }
}
