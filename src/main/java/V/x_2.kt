package V

/** runtime's SnapshotStateMap under its shrunk name, as the app uses it: file id to progress. */
typealias x_2 = androidx.compose.runtime.snapshots.SnapshotStateMap<String, Float>
