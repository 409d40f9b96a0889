package com.ak.torch.core.services.adplaforms.base;

/**
 * A page scene the scene monitor reports.
 */
public interface ISceneBean {
    String getSceneId();

    String getParentSceneId();

    String getSceneName();

    long getStartTime();

    long getEndTime();

    int getLevel();

    int getType();
}
