/*
 * Keeps one shared list of tag services and forwards each sendTag call to every registered
 * service, in registration order.
 */
package com.bridafen.tags;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BridafenTagsManager {
    private final List<BridafenTagsService> tagsServices = new ArrayList<>();

    private static BridafenTagsManager instance;

    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static BridafenTagsManager getInstance() {
        if (instance == null)
            instance = new BridafenTagsManager();
        return instance;
    }

    public void registerTagService(BridafenTagsService tagService) {
        // contains compares with equals, so a service is never listed twice and gets each tag
        // once.
        if (!tagsServices.contains(tagService)) {
            tagsServices.add(tagService);
        }
    }

    public void unregisterTagService(BridafenTagsService tagService) {
        tagsServices.remove(tagService);
    }

    public void sendTag(Context context, BridafenTagsType type, String nodeName, String... params) {
        for (BridafenTagsService tagService : tagsServices) {
            tagService.sendTag(context, type, nodeName, params);
        }
    }

}
