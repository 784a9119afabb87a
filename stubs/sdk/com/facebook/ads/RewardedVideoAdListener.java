/*
 * Stand-in for the Facebook Audience Network SDK's RewardedVideoAdListener: the banner callbacks
 * plus the rewarded video's completed and closed.
 */
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
