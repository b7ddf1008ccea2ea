// Stand-in for Brigadier's SuggestionsBuilder: gathers the completions a provider offers.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {

    private final List<String> offered = new ArrayList<>();

    /**
     * Unlike Brigadier's builder, this keeps no typed input or range.
     */
    public SuggestionsBuilder suggest(String text) {
        offered.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(offered));
    }
}
