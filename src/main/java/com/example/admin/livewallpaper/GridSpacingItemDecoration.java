package com.example.admin.livewallpaper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between grid cells; MainActivity only declares a field of this type.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
}
