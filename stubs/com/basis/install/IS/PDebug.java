package com.basis.install.IS;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Stand-in for the wizard runtime: a debug log. While on, print writes the line and a newline to
 * the file; while off it writes nothing. Without append, the first line written replaces the file.
 * A file that cannot be written makes print throw.
 */
public class PDebug {

    private final String file;
    private boolean append;
    private boolean on;

    public PDebug(String file, boolean append) {
        this.file = file;
        this.append = append;
    }

    public void on() {
        on = true;
    }

    public void print(String line) throws IOException {
        if (!on) {
            return;
        }
        try (Writer writer = new FileWriter(file, append)) {
            writer.write(line + System.lineSeparator());
        }
        append = true;
    }
}
