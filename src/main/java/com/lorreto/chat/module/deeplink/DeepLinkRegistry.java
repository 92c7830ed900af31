package com.lorreto.chat.module.deeplink;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DeepLinkRegistry implements Parser {
    /**
     * Wrapped as unmodifiable, so the set of routes is fixed once the constructor has run.
     */
    private final List<DeepLinkEntry> registry;

    public DeepLinkRegistry() {
        // Every entry is of type METHOD and targets DeepLinkManager, so a new link needs an entry
        // whose method name exists on that class. Patterns that share a start keep the longer one
        // earlier, such as conversationlist before conversation and open_third_part before open.
        // That way the longer pattern is tried first if both could match a URI.
        registry = (Collections.unmodifiableList(Arrays.asList(new DeepLinkEntry("lorreto://auto_call", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "autoCall"), new DeepLinkEntry("lorreto://browser", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openBrowser"), new DeepLinkEntry("lorreto://check_update", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "checkUpdate"), new DeepLinkEntry("lorreto://conversationlist", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "viewMessages"), new DeepLinkEntry("lorreto://conversation", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "messageChat"), new DeepLinkEntry("lorreto://customer_service", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openCustomerService"), new DeepLinkEntry("lorreto://direct_recharge", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "directRecharge"), new DeepLinkEntry("lorreto://exit", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "closeApp"), new DeepLinkEntry("lorreto://first_recharge", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openFirstRecharge"), new DeepLinkEntry("lorreto://login", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "login"), new DeepLinkEntry("lorreto://logout", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "logout"), new DeepLinkEntry("lorreto://make_call", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "makeCall"), new DeepLinkEntry("lorreto://open_third_part", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openThirdPart"), new DeepLinkEntry("lorreto://open", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openApp"), new DeepLinkEntry("lorreto://receive_call", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "receiveCall"), new DeepLinkEntry("lorreto://receive_mock", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "receiveMock"), new DeepLinkEntry("lorreto://recharge", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openRecharge"), new DeepLinkEntry("lorreto://reward", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openReward"), new DeepLinkEntry("lorreto://search", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "search"), new DeepLinkEntry("lorreto://share", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "share"), new DeepLinkEntry("lorreto://subscription", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openSubscription"), new DeepLinkEntry("lorreto://transfer", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "transfer"), new DeepLinkEntry("lorreto://view_anchor_detail", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "viewAnchorInfo"), new DeepLinkEntry("lorreto://view_discover", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "viewDiscover"))));
    }

    @Override
    public DeepLinkEntry parseUri(String uri) {
        // A linear scan over the entries in list order; the first match ends the loop.
        for (DeepLinkEntry entry : registry) {
            if (entry.matches(uri)) {
                return entry;
            }
        }
        // No entry matched, and null tells the caller that the URI is not a known lorreto link.
        return null;
    }
}
