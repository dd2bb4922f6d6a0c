/*
 * Checks that executeInBatch hands every id to the consumer once and in order, in batches of the
 * given size.
 */
package kd.bos.workflow.engine;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;

public class BatchExecuteHelperTest {

    private static List<Integer> batchSizes(int ids, int batchCount) {
        List<Object> allIds = IntStream.range(0, ids).boxed().collect(Collectors.toList());
        List<Integer> sizes = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        BatchExecuteHelper.executeInBatch(allIds, batch -> {
            sizes.add(batch.size());
            seen.addAll(batch);
        }, batchCount);
        // The concatenated batches must equal the input exactly, so a lost, repeated or reordered
        // id fails the test.
        assertEquals(allIds, seen);
        return sizes;
    }

    @Test
    public void splitsInOrderIntoBatches() {
        assertEquals(Arrays.asList(100, 100, 50), batchSizes(250, 100));
        // A batch size of 0 falls back to batches of 100, and no ids mean the consumer is never
        // called.
        assertEquals(Arrays.asList(100, 5), batchSizes(105, 0));
        assertEquals(Arrays.asList(), batchSizes(0, 10));
    }
}
