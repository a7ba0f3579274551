// Stand-in for the MoEngage SDK's Task: a block of work handed to TaskManager.execute
// (the bundled Kotlin builds it as `Task { ... }`).
package com.moengage.core.executor;

public interface Task {
    void execute();
}
