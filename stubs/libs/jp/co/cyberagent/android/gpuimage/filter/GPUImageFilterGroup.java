/*
 * Stand-in for GPUImage's GPUImageFilterGroup (jp.co.cyberagent.android.gpuimage.filter); see GPUImage.
 * Runs its filters in the order added.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    @Override
    public int apply(int color) {
        for (GPUImageFilter filter : filters) {
            color = filter.apply(color);
        }
        return color;
    }
}
