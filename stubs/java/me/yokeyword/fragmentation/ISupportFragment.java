package me.yokeyword.fragmentation;

/**
 * Stands in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation), written from this
 * app's calls: the type that start() and loadRootFragment() take. SupportFragment implements it.
 */
public interface ISupportFragment {
}
