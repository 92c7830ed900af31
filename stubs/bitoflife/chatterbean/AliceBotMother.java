/*
 * Stand-in for ChatterBean's AliceBotMother (bitoflife.chatterbean), which no registry serves: it
 * builds the support chat's bot from the AIML files the chat downloaded.
 */
package bitoflife.chatterbean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AliceBotMother {

    private final List<File> loaded = new ArrayList<>();

    /**
     * Forgets the files of the last bot built.
     */
    public void setUp() {
        loaded.clear();
    }

    /**
     * A bot answering from every ".aiml" file in botPath/language (or in botPath and its folders
     * when that folder does not exist); null when there is no such file or none can be read.
     */
    public AliceBot newInstance(String botPath, String botName, String language) {
        if (botPath == null) {
            return null;
        }
        File root = new File(botPath);
        File folder = language == null ? root : new File(root, language);
        List<File> files = new ArrayList<>();
        collect(folder.isDirectory() ? folder : root, files);
        Collections.sort(files);
        AliceBot bot = new AliceBot(botName);
        for (File file : files) {
            try {
                bot.load(file);
                loaded.add(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bot.size() == 0 ? null : bot;
    }

    private static void collect(File folder, List<File> files) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else if (child.getName().toLowerCase().endsWith(".aiml")) {
                files.add(child);
            }
        }
    }
}
