/*
 * Contract a tag destination implements: two sendTag forms taking a tag type and node names, plus
 * a parameter formatter.
 */
package com.bridafen.tags;

import android.content.Context;

public interface BridafenTagsService {

    void sendTag(Context context, BridafenTagsType type, String nodeName, String... params);

    void sendTag(Context context, BridafenTagsType type, String parentNode, String tagName);

    String formatTagString(String... params);

}
