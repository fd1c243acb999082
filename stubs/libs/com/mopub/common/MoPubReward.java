// Stand-in for the MoPub SDK: MoPubReward, the reward of a completed rewarded video.
package com.mopub.common;

public class MoPubReward {
}
