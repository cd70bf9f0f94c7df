package app.evbefen.share

/** The share page's permission chips: labels and the selected chip's icon ([PermissionLabelContent]). */
object PermissionChipContent {
    @JvmField val readLabel: Any = PermissionLabelContent.ReadOnlyLabel
    @JvmField val readIcon: Any = PermissionLabelContent.ReadOnlyIcon
    @JvmField val readWriteLabel: Any = PermissionLabelContent.ReadWriteLabel
    @JvmField val readWriteIcon: Any = PermissionLabelContent.DefaultIcon
}

/** The permission chips' clicks: [FileShareLambda] 1 (read) and 2 (read and write). */
typealias PermissionChoiceAction = FileShareLambda
