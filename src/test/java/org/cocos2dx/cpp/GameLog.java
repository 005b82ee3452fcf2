package org.cocos2dx.cpp;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;

/**
 * Records what the native game stand-in is told: it prints "game: Class.call(args)" through
 * System.err, and this rule keeps each such line without the prefix, still printing it.
 */
public class GameLog extends ExternalResource {
    private final List<String> lines = new ArrayList<>();
    private PrintStream saved;

    @Override
    protected void before() {
        saved = System.err;
        System.setErr(new PrintStream(saved, true) {
            @Override
            public void println(String line) {
                if (line != null && line.startsWith("game: ")) {
                    synchronized (lines) {
                        lines.add(line.substring(6));
                    }
                }
                super.println(line);
            }
        });
    }

    @Override
    protected void after() {
        System.setErr(saved);
    }

    /** The calls told so far, oldest first. */
    public List<String> calls() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }
}
