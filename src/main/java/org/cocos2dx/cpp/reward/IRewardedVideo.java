package org.cocos2dx.cpp.reward;

/**
 * A provider of one unit's rewarded video.
 */
public interface IRewardedVideo {
}
