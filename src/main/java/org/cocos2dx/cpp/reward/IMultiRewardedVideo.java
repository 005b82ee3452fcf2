package org.cocos2dx.cpp.reward;

/**
 * A provider of rewarded ads for several units.
 */
public interface IMultiRewardedVideo {
}
