package app.sticker.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.AudioItem;
import app.entity.DocumentItem;
import app.entity.EffectItem;
import app.entity.EmptyItem;
import app.entity.FilterItem;
import app.entity.FontItem;
import app.entity.FrameItem;
import app.entity.ImageItem2;
import app.entity.ShapeItem;
import app.entity.StickerItem;
import app.entity.TextItem;
import app.entity.TimeRangeItem;
import app.entity.TrackItem;
import app.entity.TransitionItem;
import app.entity.VideoItem2;
import app.entity.WatermarkItem;

import util.ObjectChecks;

/**
 * Room data access object for the StickerGroup, Sticker, FreeGroup, FreeSticker, PosterGroup,
 * PosterSticker, SplicingGroup, SplicingSticker, CutoutBackgroundGroup, CutoutBackground,
 * CutoutStencilGroup, CutoutStencil, MosaicGroup, Mosaic, FontGroup and Font tables. Each field
 * pairs one SQL string with a binder that copies one entity's getters into the statement's `?`
 * slots. Slots are numbered from 1 and matched only by position against the column list in the
 * SQL. Getter names do not have to resemble column names, and nothing checks that they agree.
 * Reordering the column list or the bind calls without the other writes values into the wrong
 * columns without any error, as long as the types still fit.
 */
public final class StickerDaoImpl implements Dao {
    private final RoomDatabase database;

    /**
     * Insert adapters, one per table, plus a second Sticker adapter that differs only in its
     * conflict policy. Each one runs a single INSERT per entity, binding every column listed in
     * its SQL.
     */
    private final EntityInsertionAdapter stickerGroupInsertAdapter;
    private final EntityInsertionAdapter stickerReplaceAdapter;
    private final EntityInsertionAdapter stickerInsertAdapter;
    private final EntityInsertionAdapter freeGroupInsertAdapter;
    private final EntityInsertionAdapter freeStickerInsertAdapter;
    private final EntityInsertionAdapter posterGroupInsertAdapter;
    private final EntityInsertionAdapter posterStickerInsertAdapter;
    private final EntityInsertionAdapter splicingGroupInsertAdapter;
    private final EntityInsertionAdapter splicingStickerInsertAdapter;
    private final EntityInsertionAdapter cutoutBackgroundGroupInsertAdapter;
    private final EntityInsertionAdapter cutoutBackgroundInsertAdapter;
    private final EntityInsertionAdapter cutoutStencilGroupInsertAdapter;
    private final EntityInsertionAdapter cutoutStencilInsertAdapter;
    private final EntityInsertionAdapter mosaicGroupInsertAdapter;
    private final EntityInsertionAdapter mosaicInsertAdapter;
    private final EntityInsertionAdapter fontGroupInsertAdapter;
    private final EntityInsertionAdapter fontInsertAdapter;

    /**
     * Delete and update adapters. Each binds the entity's id into a trailing `WHERE id = ?` slot,
     * so rows are always found by id and never by any other field.
     */
    private final EntityDeletionOrUpdateAdapter stickerDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter stickerGroupDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter stickerUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter stickerGroupUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter freeGroupUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter freeStickerUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter posterGroupUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter posterStickerUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter splicingGroupUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter splicingStickerUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter cutoutBackgroundGroupUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter cutoutBackgroundUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter cutoutStencilGroupUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter cutoutStencilUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter mosaicGroupUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter mosaicUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter fontGroupUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter fontUpdateAdapter;

    /**
     * Statements that take no entity; the SQL text is all they supply. Whoever acquires them binds
     * slot 1 before executing.
     */
    private final SharedSQLiteStatement deleteStickersByGroupStatement;
    private final SharedSQLiteStatement deleteStickerByIdStatement;

    /**
     * Every adapter and statement is built here, once per DAO instance, against the same database.
     * The library reads each createQuery string only when it needs the compiled statement, then
     * reuses that compiled statement on later calls. The binders below therefore must set every
     * slot on every call.
     */
    public StickerDaoImpl(RoomDatabase database) {
        this.database = database;
        // Maps DocumentItem onto StickerGroup. This is the widest of the group tables: 20 columns,
        // with `id` in slot 12 and the eight shared download columns in slots 13 to 20.
        this.stickerGroupInsertAdapter = new EntityInsertionAdapter<DocumentItem>(database) {
            // INSERT OR ABORT: if a row breaks a uniqueness constraint (for example, a duplicate
            // `id` if that column is keyed), the statement fails with a constraint error and this
            // row is not written. Rows already written earlier in the same transaction stay
            // written unless the caller rolls back.
            @Override
            public String createQuery() {
                // Twenty column names and twenty `?` marks; the counts must stay equal. If a
                // column is added, it needs a placeholder here, a bind call in bindValues, and the
                // same change in the StickerGroup update adapter.
                return "INSERT OR ABORT INTO `StickerGroup` (`storeImg`,`needPay`,`type`,`position`,`bgColor`,`enName`,`downloadTime`,`shopPosition`,`displayImg`,`modelImg`,`stickerSize`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // bind is the library's entry point; it forwards to bindValues so the binding can also
            // be reached under that name.
            @Override
            public void bind(SupportSQLiteStatement statement, DocumentItem item) {
                this.bindValues(statement, item);
            }

            // Binds all 20 slots in column order. Slot numbers are written out literally, so
            // inserting a column in the middle means renumbering every later call. For example,
            // adding one column before `id` moves `id` from 12 to 13 and `versionCode` from 20 to
            // 21.
            public void bindValues(SupportSQLiteStatement statement, DocumentItem item) {
                // Nullable strings bind an explicit NULL. The Android statement API rejects a null
                // value passed to bindString. Because the compiled statement is reused, a slot
                // skipped here would also keep whatever value it held for the previous row.
                if (item.getHeadline() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHeadline());
                }

                // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false.
                // Code that reads these columns back must compare against exactly those two
                // values.
                statement.bindLong(2, item.isPublished() ? 1L : 0L);
                // Numeric getters go through bindLong, so int values widen to long with no loss.
                // Primitive getters cannot be null, so these slots never take NULL.
                statement.bindLong(3, item.getRevision());
                statement.bindLong(4, item.getTimestamp());
                if (item.getAuthor() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getAuthor());
                }

                if (item.getPublisher() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getPublisher());
                }

                // Both values here are stored as plain integers; no unit or time conversion
                // happens on the way into the row.
                statement.bindLong(7, item.getExpiresAt());
                statement.bindLong(8, item.getPageCount());
                if (item.getSummary() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getSummary());
                }

                if (item.getNote() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getNote());
                }

                statement.bindLong(11, item.getRating());
                // The key is bound like any other column. Every insert adapter in this class binds
                // `id` from the item, so the caller decides the value; nothing here asks the
                // database to generate one.
                statement.bindLong(12, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getDownloadPath());
                }

                // Same 1/0 encoding as slot 2. `downloaded` appears in every table of this DAO and
                // is always bound this way.
                statement.bindLong(15, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, item.getThumbPath());
                }

                // Last slot of the insert. The update adapter for this table reuses the same 20
                // bindings and then adds slot 21 for its WHERE clause.
                if (item.getVersionCode() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getVersionCode());
                }

            }
        };
        // Maps TimeRangeItem onto Sticker. This adapter and stickerInsertAdapter share the same 14
        // columns and the same bind order; only the conflict clause differs.
        this.stickerReplaceAdapter = new EntityInsertionAdapter<TimeRangeItem>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE: if the new row clashes with an existing one on a uniqueness
                // constraint, SQLite deletes the old row and inserts this one. Every column then
                // takes the item's values, including counters such as `clickCount`. A caller that
                // wants to keep stored values has to load them into the item first.
                return "INSERT OR REPLACE INTO `Sticker` (`type`,`position`,`lastClickTime`,`clickCount`,`isSvg`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TimeRangeItem item) {
                this.bindValues(statement, item);
            }

            // Binds 14 slots: five entity-specific columns, `id` in slot 6, then the eight shared
            // download columns in slots 7 to 14.
            public void bindValues(SupportSQLiteStatement statement, TimeRangeItem item) {
                statement.bindLong(1, item.getChannel());
                statement.bindLong(2, item.getStartTime());
                statement.bindLong(3, item.getEndTime());
                statement.bindLong(4, item.getDurationMs());
                // Stored as 1 or 0 in the `isSvg` column.
                statement.bindLong(5, item.isLoaded() ? 1L : 0L);
                // Key slot. Under REPLACE, binding an id that already exists overwrites that row
                // instead of failing.
                statement.bindLong(6, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getDownloadPath());
                }

                statement.bindLong(9, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getVersionCode());
                }

            }
        };
        // Abort-on-conflict twin of stickerReplaceAdapter. A duplicate key here throws instead of
        // overwriting, so callers choose which adapter to use based on whether a clash should fail
        // or replace.
        this.stickerInsertAdapter = new EntityInsertionAdapter<TimeRangeItem>(database) {
            @Override
            public String createQuery() {
                // Column list identical to the REPLACE variant above. Both strings, both binders
                // and the Sticker update adapter have to change together.
                return "INSERT OR ABORT INTO `Sticker` (`type`,`position`,`lastClickTime`,`clickCount`,`isSvg`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TimeRangeItem item) {
                this.bindValues(statement, item);
            }

            // Same slot layout as the REPLACE binder: 14 slots, with `id` in slot 6.
            public void bindValues(SupportSQLiteStatement statement, TimeRangeItem item) {
                statement.bindLong(1, item.getChannel());
                statement.bindLong(2, item.getStartTime());
                statement.bindLong(3, item.getEndTime());
                statement.bindLong(4, item.getDurationMs());
                statement.bindLong(5, item.isLoaded() ? 1L : 0L);
                statement.bindLong(6, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getDownloadPath());
                }

                statement.bindLong(9, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getVersionCode());
                }

            }
        };
        // Maps AudioItem onto FreeGroup. The group tables FreeGroup, PosterGroup, SplicingGroup,
        // CutoutBackgroundGroup, CutoutStencilGroup, MosaicGroup and FontGroup all use the same
        // 15-column layout, and only the third column's name changes.
        this.freeGroupInsertAdapter = new EntityInsertionAdapter<AudioItem>(database) {
            @Override
            public String createQuery() {
                // Fifteen columns: six group columns, `id` in slot 7, and download columns in
                // slots 8 to 15. The FreeGroup update adapter repeats this list in its SET clause
                // and adds slot 16.
                return "INSERT OR ABORT INTO `FreeGroup` (`storeImg`,`needPay`,`freeType`,`position`,`bgColor`,`enName`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AudioItem item) {
                this.bindValues(statement, item);
            }

            // Slot order follows the column list exactly. getHint fills `storeImg`, getSource
            // fills `bgColor` and getTarget fills `enName`; these are matched by position only.
            public void bindValues(SupportSQLiteStatement statement, AudioItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                // Key slot for FreeGroup. It is the seventh column here but the twelfth in
                // StickerGroup, because the slot depends on how many table-specific columns come
                // before it.
                statement.bindLong(7, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getDownloadPath());
                }

                statement.bindLong(10, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getVersionCode());
                }

            }
        };
        // Maps TransitionItem onto FreeSticker: six entity-specific columns, then `id` and the
        // eight shared download columns, for 15 in all.
        this.freeStickerInsertAdapter = new EntityInsertionAdapter<TransitionItem>(database) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT with 15 placeholders. The matching update adapter has 16 slots
                // because it adds the WHERE id.
                return "INSERT OR ABORT INTO `FreeSticker` (`freeType`,`position`,`needPay`,`progress`,`downloadState`,`isHot`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TransitionItem item) {
                this.bindValues(statement, item);
            }

            // Slots 3 and 6 are flags stored as 1 or 0. Slots 1, 2, 4 and 5 are plain integers
            // taken straight from the getters.
            public void bindValues(SupportSQLiteStatement statement, TransitionItem item) {
                statement.bindLong(1, item.getZoom());
                statement.bindLong(2, item.getPitch());
                statement.bindLong(3, item.isLooping() ? 1L : 0L);
                statement.bindLong(4, item.getStartFrame());
                statement.bindLong(5, item.getEndFrame());
                statement.bindLong(6, item.isAutoPlay() ? 1L : 0L);
                // Key slot 7. Download columns follow in slots 8 to 15.
                statement.bindLong(7, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getDownloadPath());
                }

                statement.bindLong(10, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getVersionCode());
                }

            }
        };
        // Maps FilterItem onto PosterGroup, using the same 15-column group layout as FreeGroup
        // with `posterType` in slot 3.
        this.posterGroupInsertAdapter = new EntityInsertionAdapter<FilterItem>(database) {
            @Override
            public String createQuery() {
                // Abort on conflict. This column list must stay in step with the SET list of
                // posterGroupUpdateAdapter.
                return "INSERT OR ABORT INTO `PosterGroup` (`storeImg`,`needPay`,`posterType`,`position`,`bgColor`,`enName`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FilterItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the FreeGroup binder: getHint in slot 1, getSource in slot 5,
            // getTarget in slot 6, and `id` in slot 7.
            public void bindValues(SupportSQLiteStatement statement, FilterItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getDownloadPath());
                }

                statement.bindLong(10, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getVersionCode());
                }

            }
        };
        // Maps EffectItem onto PosterSticker, using the same 15-column item layout as FreeSticker.
        this.posterStickerInsertAdapter = new EntityInsertionAdapter<EffectItem>(database) {
            @Override
            public String createQuery() {
                // Abort on conflict. Fifteen placeholders, with `id` seventh.
                return "INSERT OR ABORT INTO `PosterSticker` (`posterType`,`position`,`needPay`,`progress`,`downloadState`,`isHot`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EffectItem item) {
                this.bindValues(statement, item);
            }

            // Slots 3 and 6 are 1/0 flags. getPosition fills the `progress` column because it sits
            // in slot 4, not the `position` column, which is slot 2.
            public void bindValues(SupportSQLiteStatement statement, EffectItem item) {
                statement.bindLong(1, item.getHue());
                statement.bindLong(2, item.getSaturation());
                statement.bindLong(3, item.isBlurred() ? 1L : 0L);
                statement.bindLong(4, item.getPosition());
                statement.bindLong(5, item.getLineCount());
                statement.bindLong(6, item.isInverted() ? 1L : 0L);
                statement.bindLong(7, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getDownloadPath());
                }

                statement.bindLong(10, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getVersionCode());
                }

            }
        };
        // Maps FontItem onto SplicingGroup, using the shared 15-column group layout with
        // `splicingType` third.
        this.splicingGroupInsertAdapter = new EntityInsertionAdapter<FontItem>(database) {
            @Override
            public String createQuery() {
                // Abort on conflict. This column list must stay in step with the SplicingGroup
                // update adapter.
                return "INSERT OR ABORT INTO `SplicingGroup` (`storeImg`,`needPay`,`splicingType`,`position`,`bgColor`,`enName`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FontItem item) {
                this.bindValues(statement, item);
            }

            // Same positional mapping as the other group binders, with `id` in slot 7.
            public void bindValues(SupportSQLiteStatement statement, FontItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getDownloadPath());
                }

                statement.bindLong(10, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getVersionCode());
                }

            }
        };
        // Maps FrameItem onto SplicingSticker. It has one more column than the other item tables,
        // `isSvg`, so everything after slot 6 shifts by one: `id` is in slot 8 and `versionCode`
        // in slot 16.
        this.splicingStickerInsertAdapter = new EntityInsertionAdapter<FrameItem>(database) {
            @Override
            public String createQuery() {
                // Sixteen columns and sixteen placeholders. The update adapter for this table uses
                // 17 slots.
                return "INSERT OR ABORT INTO `SplicingSticker` (`splicingType`,`position`,`needPay`,`progress`,`downloadState`,`isHot`,`isSvg`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FrameItem item) {
                this.bindValues(statement, item);
            }

            // Three flags here (slots 3, 6 and 7) are stored as 1 or 0.
            public void bindValues(SupportSQLiteStatement statement, FrameItem item) {
                statement.bindLong(1, item.getPriority());
                statement.bindLong(2, item.getWeight());
                statement.bindLong(3, item.isExported() ? 1L : 0L);
                statement.bindLong(4, item.getPosition());
                statement.bindLong(5, item.getLineCount());
                statement.bindLong(6, item.isBookmarked() ? 1L : 0L);
                // Extra slot compared with FreeSticker and PosterSticker. Removing it would
                // require renumbering slots 8 to 16 here and in the update binder.
                statement.bindLong(7, item.isPinned() ? 1L : 0L);
                statement.bindLong(8, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getDownloadPath());
                }

                statement.bindLong(11, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getVersionCode());
                }

            }
        };
        // Maps TextItem onto CutoutBackgroundGroup, using the shared 15-column group layout with
        // `cutoutBackgroundType` third.
        this.cutoutBackgroundGroupInsertAdapter = new EntityInsertionAdapter<TextItem>(database) {
            @Override
            public String createQuery() {
                // Abort on conflict. Fifteen placeholders, with `id` seventh.
                return "INSERT OR ABORT INTO `CutoutBackgroundGroup` (`storeImg`,`needPay`,`cutoutBackgroundType`,`position`,`bgColor`,`enName`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TextItem item) {
                this.bindValues(statement, item);
            }

            // Same positional mapping as the FreeGroup binder.
            public void bindValues(SupportSQLiteStatement statement, TextItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getDownloadPath());
                }

                statement.bindLong(10, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getVersionCode());
                }

            }
        };
        // Maps StickerItem onto CutoutBackground: ten entity-specific columns, then `id` in slot
        // 11 and download columns in slots 12 to 19.
        this.cutoutBackgroundInsertAdapter = new EntityInsertionAdapter<StickerItem>(database) {
            @Override
            public String createQuery() {
                // Nineteen columns. The update adapter adds slot 20 for the WHERE id.
                return "INSERT OR ABORT INTO `CutoutBackground` (`cutoutBackgroundType`,`position`,`needPay`,`progress`,`downloadState`,`isHot`,`cutoutGroupName`,`thumbHigh`,`width`,`height`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StickerItem item) {
                this.bindValues(statement, item);
            }

            // Slots 3 and 6 are 1/0 flags. Slots 7 and 8 are nullable strings. Slots 9 and 10 fill
            // `width` and `height` from getColumns and getAlpha, matched by position.
            public void bindValues(SupportSQLiteStatement statement, StickerItem item) {
                statement.bindLong(1, item.getSortIndex());
                statement.bindLong(2, item.getOffset());
                statement.bindLong(3, item.isVisible() ? 1L : 0L);
                statement.bindLong(4, item.getFlags());
                statement.bindLong(5, item.getRotation());
                statement.bindLong(6, item.isEnabled() ? 1L : 0L);
                if (item.getLabel() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getLabel());
                }

                if (item.getCaption() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getCaption());
                }

                statement.bindLong(9, item.getColumns());
                statement.bindLong(10, item.getAlpha());
                // Key slot 11. Everything after it is the shared download block.
                statement.bindLong(11, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadPath());
                }

                statement.bindLong(14, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, item.getVersionCode());
                }

            }
        };
        // Maps ShapeItem onto CutoutStencilGroup, using the shared 15-column group layout with
        // `cutoutStencilType` third.
        this.cutoutStencilGroupInsertAdapter = new EntityInsertionAdapter<ShapeItem>(database) {
            @Override
            public String createQuery() {
                // Abort on conflict. This column list must stay in step with the
                // CutoutStencilGroup update adapter.
                return "INSERT OR ABORT INTO `CutoutStencilGroup` (`storeImg`,`needPay`,`cutoutStencilType`,`position`,`bgColor`,`enName`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ShapeItem item) {
                this.bindValues(statement, item);
            }

            // Same positional mapping as the FreeGroup binder, with `id` in slot 7.
            public void bindValues(SupportSQLiteStatement statement, ShapeItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getDownloadPath());
                }

                statement.bindLong(10, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getVersionCode());
                }

            }
        };
        // Maps WatermarkItem onto CutoutStencil, the widest table here: 32 entity-specific
        // columns, `id` in slot 33, and download columns in slots 34 to 41.
        this.cutoutStencilInsertAdapter = new EntityInsertionAdapter<WatermarkItem>(database) {
            @Override
            public String createQuery() {
                // Forty-one columns and forty-one placeholders. When editing, count both; a
                // missing `?` fails when the statement is compiled, but a swapped pair of columns
                // goes unnoticed.
                return "INSERT OR ABORT INTO `CutoutStencil` (`cutoutStencilType`,`position`,`needPay`,`progress`,`downloadState`,`isHot`,`cutoutGroupName`,`cutoutThumbPath`,`cutoutThumbHigh`,`cutoutCoverPath`,`cutoutBackgroundPath`,`cutoutX`,`cutoutY`,`isCutoutTransparent`,`isBackgroundColor`,`cutoutBackgroundColor`,`cutoutWidth`,`cutoutHeight`,`cutoutScale`,`cutoutFilterName`,`cutoutStrokePosition`,`cutoutCoverLocalPath`,`cutoutBackgroundLocalPath`,`cutoutCoverName`,`cutoutBackgroundName`,`cutoutThumbName`,`cutoutThumbLocalPath`,`isCutoutCenter`,`cutoutStrokeColorPosition`,`cutoutStrokeColor`,`cutoutRotate`,`isCutoutShow`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WatermarkItem item) {
                this.bindValues(statement, item);
            }

            // Nullable strings take NULL, and primitive numbers and flags are always bound. Flags
            // are in slots 3, 6, 14, 15, 28 and 32, and each is stored as 1 or 0.
            public void bindValues(SupportSQLiteStatement statement, WatermarkItem item) {
                statement.bindLong(1, item.getLayer());
                statement.bindLong(2, item.getZIndex());
                statement.bindLong(3, item.isShown() ? 1L : 0L);
                statement.bindLong(4, item.getDelay());
                statement.bindLong(5, item.getDuration());
                statement.bindLong(6, item.isAnimated() ? 1L : 0L);
                if (item.getFontPath() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getFontPath());
                }

                if (item.getSourceUri() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getSourceUri());
                }

                if (item.getMaskPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getMaskPath());
                }

                if (item.getOutline() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getOutline());
                }

                if (item.getFontName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getFontName());
                }

                // `cutoutX` and `cutoutY` are bound with bindLong, so they are stored as integers.
                // Any fractional value would have to be converted before it reaches this point.
                statement.bindLong(12, item.getStartX());
                statement.bindLong(13, item.getStartY());
                statement.bindLong(14, item.isBold() ? 1L : 0L);
                statement.bindLong(15, item.isItalic() ? 1L : 0L);
                if (item.getText() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getText());
                }

                statement.bindLong(17, item.getTextSize());
                statement.bindLong(18, item.getWidth());
                statement.bindLong(19, item.getHeight());
                if (item.getColorHex() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getColorHex());
                }

                statement.bindLong(21, item.getOpacity());
                if (item.getStrokeColor() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, item.getStrokeColor());
                }

                if (item.getPrefix() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, item.getPrefix());
                }

                if (item.getSuffix() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, item.getSuffix());
                }

                if (item.getFormat() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, item.getFormat());
                }

                if (item.getDateFormat() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, item.getDateFormat());
                }

                if (item.getTimeFormat() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, item.getTimeFormat());
                }

                statement.bindLong(28, item.isMirrored() ? 1L : 0L);
                statement.bindLong(29, item.getRotation());
                if (item.getAlign() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, item.getAlign());
                }

                statement.bindLong(31, item.getSpacing());
                statement.bindLong(32, item.isFlipped() ? 1L : 0L);
                // Key slot 33 for CutoutStencil. The update binder repeats slots 1 to 41 and puts
                // the id again in slot 42.
                statement.bindLong(33, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, item.getDownloadPath());
                }

                statement.bindLong(36, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, item.getVersionCode());
                }

            }
        };
        // Maps ImageItem2 onto MosaicGroup, using the shared 15-column group layout with
        // `mosaicType` third.
        this.mosaicGroupInsertAdapter = new EntityInsertionAdapter<ImageItem2>(database) {
            @Override
            public String createQuery() {
                // Abort on conflict. Fifteen placeholders, with `id` seventh.
                return "INSERT OR ABORT INTO `MosaicGroup` (`storeImg`,`needPay`,`mosaicType`,`position`,`bgColor`,`enName`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ImageItem2 item) {
                this.bindValues(statement, item);
            }

            // getTarget goes into slot 1 (`storeImg`) and getHint into slot 6 (`enName`); other
            // group binders place these two getters the other way around. The MosaicGroup update
            // binder uses this same order, so the insert and update binders must be changed
            // together.
            public void bindValues(SupportSQLiteStatement statement, ImageItem2 item) {
                if (item.getTarget() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getTarget());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getHint() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getHint());
                }

                statement.bindLong(7, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getDownloadPath());
                }

                statement.bindLong(10, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getVersionCode());
                }

            }
        };
        // Maps TrackItem onto Mosaic: eight entity-specific columns, then `id` in slot 9 and
        // download columns in slots 10 to 17.
        this.mosaicInsertAdapter = new EntityInsertionAdapter<TrackItem>(database) {
            @Override
            public String createQuery() {
                // Seventeen columns. The update adapter adds slot 18.
                return "INSERT OR ABORT INTO `Mosaic` (`mosaicType`,`position`,`needPay`,`progress`,`downloadState`,`isHot`,`mosaicHeightThumb`,`mosaicId`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TrackItem item) {
                this.bindValues(statement, item);
            }

            // Slots 3 and 6 are 1/0 flags. Slot 7 is the only nullable string before the download
            // block. Slot 8, `mosaicId`, is a plain integer.
            public void bindValues(SupportSQLiteStatement statement, TrackItem item) {
                statement.bindLong(1, item.getOrder());
                statement.bindLong(2, item.getDepth());
                statement.bindLong(3, item.isHidden() ? 1L : 0L);
                statement.bindLong(4, item.getMode());
                statement.bindLong(5, item.getSpeed());
                statement.bindLong(6, item.isSelected() ? 1L : 0L);
                if (item.getTag() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getTag());
                }

                statement.bindLong(8, item.getSelectedIndex());
                statement.bindLong(9, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getDownloadPath());
                }

                statement.bindLong(12, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getVersionCode());
                }

            }
        };
        this.fontGroupInsertAdapter = new EntityInsertionAdapter<EmptyItem>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `FontGroup` (`storeImg`,`needPay`,`fontType`,`position`,`bgColor`,`enName`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EmptyItem item) {
                ObjectChecks.check(item);
                this.bindValues(statement, (EmptyItem) null);
            }

            // Font group rows cannot be bound; this always throws.
            public void bindValues(SupportSQLiteStatement statement, EmptyItem item) {
                throw null;
            }
        };
        // Maps VideoItem2 onto Font: eight entity-specific columns, then `id` in slot 9 and
        // download columns in slots 10 to 17.
        this.fontInsertAdapter = new EntityInsertionAdapter<VideoItem2>(database) {
            @Override
            public String createQuery() {
                // Abort on conflict. This column list must stay in step with the Font update
                // adapter.
                return "INSERT OR ABORT INTO `Font` (`fontType`,`position`,`needPay`,`progress`,`downloadState`,`isHot`,`fontName`,`shopPosition`,`id`,`fileName`,`downloadPath`,`downloaded`,`localPath`,`groupName`,`downloadType`,`thumbPath`,`versionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VideoItem2 item) {
                this.bindValues(statement, item);
            }

            // Slots 3 and 6 are 1/0 flags. Slot 7 (`fontName`) is the only nullable string before
            // `id`.
            public void bindValues(SupportSQLiteStatement statement, VideoItem2 item) {
                statement.bindLong(1, item.getScale());
                statement.bindLong(2, item.getQuality());
                statement.bindLong(3, item.isReversed() ? 1L : 0L);
                statement.bindLong(4, item.getFrames());
                statement.bindLong(5, item.getFps());
                statement.bindLong(6, item.isMuted() ? 1L : 0L);
                if (item.getCodec() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getCodec());
                }

                statement.bindLong(8, item.getBitrate());
                statement.bindLong(9, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getDownloadPath());
                }

                statement.bindLong(12, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getVersionCode());
                }

            }
        };
        // Deletes a Sticker row by key. Only `id` is read from the item, so a copy with outdated
        // fields still removes the current row.
        this.stickerDeleteAdapter = new EntityDeletionOrUpdateAdapter<TimeRangeItem>(database) {
            @Override
            public String createQuery() {
                // If no row has this id, nothing is deleted and no error is raised; the affected
                // count is simply zero.
                return "DELETE FROM `Sticker` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TimeRangeItem item) {
                this.bindValues(statement, item);
            }

            // The single slot is the key. All other getters are ignored for deletion.
            public void bindValues(SupportSQLiteStatement statement, TimeRangeItem item) {
                statement.bindLong(1, item.getId());
            }
        };
        // Deletes a StickerGroup row by key. Its stickers are not touched here; the group-name
        // statement at the end of this constructor removes Sticker rows separately.
        this.stickerGroupDeleteAdapter = new EntityDeletionOrUpdateAdapter<DocumentItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `StickerGroup` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DocumentItem item) {
                this.bindValues(statement, item);
            }

            // Only the key is bound, the same rule as for Sticker deletion.
            public void bindValues(SupportSQLiteStatement statement, DocumentItem item) {
                statement.bindLong(1, item.getId());
            }
        };
        // Updates a Sticker row found by id. All 14 columns are rewritten from the item, so fields
        // the caller did not mean to change are overwritten with whatever the item holds.
        this.stickerUpdateAdapter = new EntityDeletionOrUpdateAdapter<TimeRangeItem>(database) {
            @Override
            public String createQuery() {
                // Fourteen SET slots plus one WHERE slot. Slot 6 sets `id` and slot 15 matches it;
                // both come from getId, so the key is rewritten to its own value and an update can
                // never change a row's id.
                return "UPDATE OR ABORT `Sticker` SET `type` = ?,`position` = ?,`lastClickTime` = ?,`clickCount` = ?,`isSvg` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TimeRangeItem item) {
                this.bindValues(statement, item);
            }

            // Slots 1 to 14 follow the insert binder exactly, so an edit to one binder must be
            // copied to the other.
            public void bindValues(SupportSQLiteStatement statement, TimeRangeItem item) {
                statement.bindLong(1, item.getChannel());
                statement.bindLong(2, item.getStartTime());
                statement.bindLong(3, item.getEndTime());
                statement.bindLong(4, item.getDurationMs());
                statement.bindLong(5, item.isLoaded() ? 1L : 0L);
                statement.bindLong(6, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getDownloadPath());
                }

                statement.bindLong(9, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getVersionCode());
                }

                // WHERE slot. With UPDATE OR ABORT, zero matching rows is not an error; only a
                // constraint clash aborts the statement.
                statement.bindLong(15, item.getId());
            }
        };
        // Updates a StickerGroup row by id, rewriting all 20 columns.
        this.stickerGroupUpdateAdapter = new EntityDeletionOrUpdateAdapter<DocumentItem>(database) {
            @Override
            public String createQuery() {
                // Twenty SET slots plus the WHERE id in slot 21. `id` is both set (slot 12) and
                // matched (slot 21) from the same getter.
                return "UPDATE OR ABORT `StickerGroup` SET `storeImg` = ?,`needPay` = ?,`type` = ?,`position` = ?,`bgColor` = ?,`enName` = ?,`downloadTime` = ?,`shopPosition` = ?,`displayImg` = ?,`modelImg` = ?,`stickerSize` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DocumentItem item) {
                this.bindValues(statement, item);
            }

            // Slots 1 to 20 repeat the StickerGroup insert binder.
            public void bindValues(SupportSQLiteStatement statement, DocumentItem item) {
                if (item.getHeadline() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHeadline());
                }

                statement.bindLong(2, item.isPublished() ? 1L : 0L);
                statement.bindLong(3, item.getRevision());
                statement.bindLong(4, item.getTimestamp());
                if (item.getAuthor() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getAuthor());
                }

                if (item.getPublisher() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getPublisher());
                }

                statement.bindLong(7, item.getExpiresAt());
                statement.bindLong(8, item.getPageCount());
                if (item.getSummary() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getSummary());
                }

                if (item.getNote() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getNote());
                }

                statement.bindLong(11, item.getRating());
                statement.bindLong(12, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getDownloadPath());
                }

                statement.bindLong(15, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getVersionCode());
                }

                // Slot 21 is the WHERE value: 20 columns plus 1.
                statement.bindLong(21, item.getId());
            }
        };
        // Updates a FreeGroup row by id, rewriting all 15 columns.
        this.freeGroupUpdateAdapter = new EntityDeletionOrUpdateAdapter<AudioItem>(database) {
            @Override
            public String createQuery() {
                // Fifteen SET slots plus slot 16 for the WHERE id.
                return "UPDATE OR ABORT `FreeGroup` SET `storeImg` = ?,`needPay` = ?,`freeType` = ?,`position` = ?,`bgColor` = ?,`enName` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AudioItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the FreeGroup insert binder.
            public void bindValues(SupportSQLiteStatement statement, AudioItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getDownloadPath());
                }

                statement.bindLong(10, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getVersionCode());
                }

                // WHERE slot 16. If no row has this id, zero rows change.
                statement.bindLong(16, item.getId());
            }
        };
        // Updates a FreeSticker row by id, rewriting all 15 columns.
        this.freeStickerUpdateAdapter = new EntityDeletionOrUpdateAdapter<TransitionItem>(database) {
            @Override
            public String createQuery() {
                // Fifteen SET slots plus slot 16 for the WHERE id.
                return "UPDATE OR ABORT `FreeSticker` SET `freeType` = ?,`position` = ?,`needPay` = ?,`progress` = ?,`downloadState` = ?,`isHot` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TransitionItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the FreeSticker insert binder.
            public void bindValues(SupportSQLiteStatement statement, TransitionItem item) {
                statement.bindLong(1, item.getZoom());
                statement.bindLong(2, item.getPitch());
                statement.bindLong(3, item.isLooping() ? 1L : 0L);
                statement.bindLong(4, item.getStartFrame());
                statement.bindLong(5, item.getEndFrame());
                statement.bindLong(6, item.isAutoPlay() ? 1L : 0L);
                statement.bindLong(7, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getDownloadPath());
                }

                statement.bindLong(10, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getVersionCode());
                }

                // WHERE slot 16.
                statement.bindLong(16, item.getId());
            }
        };
        // Updates a PosterGroup row by id, rewriting all 15 columns.
        this.posterGroupUpdateAdapter = new EntityDeletionOrUpdateAdapter<FilterItem>(database) {
            @Override
            public String createQuery() {
                // Fifteen SET slots plus slot 16 for the WHERE id.
                return "UPDATE OR ABORT `PosterGroup` SET `storeImg` = ?,`needPay` = ?,`posterType` = ?,`position` = ?,`bgColor` = ?,`enName` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FilterItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the PosterGroup insert binder.
            public void bindValues(SupportSQLiteStatement statement, FilterItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getDownloadPath());
                }

                statement.bindLong(10, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getVersionCode());
                }

                // WHERE slot 16.
                statement.bindLong(16, item.getId());
            }
        };
        // Updates a PosterSticker row by id, rewriting all 15 columns.
        this.posterStickerUpdateAdapter = new EntityDeletionOrUpdateAdapter<EffectItem>(database) {
            @Override
            public String createQuery() {
                // Fifteen SET slots plus slot 16 for the WHERE id.
                return "UPDATE OR ABORT `PosterSticker` SET `posterType` = ?,`position` = ?,`needPay` = ?,`progress` = ?,`downloadState` = ?,`isHot` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EffectItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the PosterSticker insert binder, including getPosition in the
            // `progress` slot.
            public void bindValues(SupportSQLiteStatement statement, EffectItem item) {
                statement.bindLong(1, item.getHue());
                statement.bindLong(2, item.getSaturation());
                statement.bindLong(3, item.isBlurred() ? 1L : 0L);
                statement.bindLong(4, item.getPosition());
                statement.bindLong(5, item.getLineCount());
                statement.bindLong(6, item.isInverted() ? 1L : 0L);
                statement.bindLong(7, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getDownloadPath());
                }

                statement.bindLong(10, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getVersionCode());
                }

                // WHERE slot 16.
                statement.bindLong(16, item.getId());
            }
        };
        // Updates a SplicingGroup row by id, rewriting all 15 columns.
        this.splicingGroupUpdateAdapter = new EntityDeletionOrUpdateAdapter<FontItem>(database) {
            @Override
            public String createQuery() {
                // Fifteen SET slots plus slot 16 for the WHERE id.
                return "UPDATE OR ABORT `SplicingGroup` SET `storeImg` = ?,`needPay` = ?,`splicingType` = ?,`position` = ?,`bgColor` = ?,`enName` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FontItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the SplicingGroup insert binder.
            public void bindValues(SupportSQLiteStatement statement, FontItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getDownloadPath());
                }

                statement.bindLong(10, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getVersionCode());
                }

                // WHERE slot 16.
                statement.bindLong(16, item.getId());
            }
        };
        // Updates a SplicingSticker row by id. Because of the extra `isSvg` column, it has 16 SET
        // slots.
        this.splicingStickerUpdateAdapter = new EntityDeletionOrUpdateAdapter<FrameItem>(database) {
            @Override
            public String createQuery() {
                // Sixteen SET slots plus slot 17 for the WHERE id.
                return "UPDATE OR ABORT `SplicingSticker` SET `splicingType` = ?,`position` = ?,`needPay` = ?,`progress` = ?,`downloadState` = ?,`isHot` = ?,`isSvg` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FrameItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the SplicingSticker insert binder, with `id` in slot 8.
            public void bindValues(SupportSQLiteStatement statement, FrameItem item) {
                statement.bindLong(1, item.getPriority());
                statement.bindLong(2, item.getWeight());
                statement.bindLong(3, item.isExported() ? 1L : 0L);
                statement.bindLong(4, item.getPosition());
                statement.bindLong(5, item.getLineCount());
                statement.bindLong(6, item.isBookmarked() ? 1L : 0L);
                statement.bindLong(7, item.isPinned() ? 1L : 0L);
                statement.bindLong(8, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getDownloadPath());
                }

                statement.bindLong(11, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getVersionCode());
                }

                // WHERE slot 17: 16 columns plus 1.
                statement.bindLong(17, item.getId());
            }
        };
        // Updates a CutoutBackgroundGroup row by id, rewriting all 15 columns.
        this.cutoutBackgroundGroupUpdateAdapter = new EntityDeletionOrUpdateAdapter<TextItem>(database) {
            @Override
            public String createQuery() {
                // Fifteen SET slots plus slot 16 for the WHERE id.
                return "UPDATE OR ABORT `CutoutBackgroundGroup` SET `storeImg` = ?,`needPay` = ?,`cutoutBackgroundType` = ?,`position` = ?,`bgColor` = ?,`enName` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TextItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the CutoutBackgroundGroup insert binder.
            public void bindValues(SupportSQLiteStatement statement, TextItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getDownloadPath());
                }

                statement.bindLong(10, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getVersionCode());
                }

                // WHERE slot 16.
                statement.bindLong(16, item.getId());
            }
        };
        // Updates a CutoutBackground row by id, rewriting all 19 columns.
        this.cutoutBackgroundUpdateAdapter = new EntityDeletionOrUpdateAdapter<StickerItem>(database) {
            @Override
            public String createQuery() {
                // Nineteen SET slots plus slot 20 for the WHERE id.
                return "UPDATE OR ABORT `CutoutBackground` SET `cutoutBackgroundType` = ?,`position` = ?,`needPay` = ?,`progress` = ?,`downloadState` = ?,`isHot` = ?,`cutoutGroupName` = ?,`thumbHigh` = ?,`width` = ?,`height` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StickerItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the CutoutBackground insert binder, with `id` in slot 11.
            public void bindValues(SupportSQLiteStatement statement, StickerItem item) {
                statement.bindLong(1, item.getSortIndex());
                statement.bindLong(2, item.getOffset());
                statement.bindLong(3, item.isVisible() ? 1L : 0L);
                statement.bindLong(4, item.getFlags());
                statement.bindLong(5, item.getRotation());
                statement.bindLong(6, item.isEnabled() ? 1L : 0L);
                if (item.getLabel() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getLabel());
                }

                if (item.getCaption() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getCaption());
                }

                statement.bindLong(9, item.getColumns());
                statement.bindLong(10, item.getAlpha());
                statement.bindLong(11, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadPath());
                }

                statement.bindLong(14, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, item.getVersionCode());
                }

                // WHERE slot 20: 19 columns plus 1.
                statement.bindLong(20, item.getId());
            }
        };
        // Updates a CutoutStencilGroup row by id, rewriting all 15 columns.
        this.cutoutStencilGroupUpdateAdapter = new EntityDeletionOrUpdateAdapter<ShapeItem>(database) {
            @Override
            public String createQuery() {
                // Fifteen SET slots plus slot 16 for the WHERE id.
                return "UPDATE OR ABORT `CutoutStencilGroup` SET `storeImg` = ?,`needPay` = ?,`cutoutStencilType` = ?,`position` = ?,`bgColor` = ?,`enName` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ShapeItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the CutoutStencilGroup insert binder.
            public void bindValues(SupportSQLiteStatement statement, ShapeItem item) {
                if (item.getHint() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getHint());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getTarget() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getTarget());
                }

                statement.bindLong(7, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getDownloadPath());
                }

                statement.bindLong(10, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getVersionCode());
                }

                // WHERE slot 16.
                statement.bindLong(16, item.getId());
            }
        };
        // Updates a CutoutStencil row by id, rewriting all 41 columns, including every nullable
        // path and name, from the item.
        this.cutoutStencilUpdateAdapter = new EntityDeletionOrUpdateAdapter<WatermarkItem>(database) {
            @Override
            public String createQuery() {
                // Forty-one SET slots plus slot 42 for the WHERE id. `id` is set in slot 33 and
                // matched in slot 42.
                return "UPDATE OR ABORT `CutoutStencil` SET `cutoutStencilType` = ?,`position` = ?,`needPay` = ?,`progress` = ?,`downloadState` = ?,`isHot` = ?,`cutoutGroupName` = ?,`cutoutThumbPath` = ?,`cutoutThumbHigh` = ?,`cutoutCoverPath` = ?,`cutoutBackgroundPath` = ?,`cutoutX` = ?,`cutoutY` = ?,`isCutoutTransparent` = ?,`isBackgroundColor` = ?,`cutoutBackgroundColor` = ?,`cutoutWidth` = ?,`cutoutHeight` = ?,`cutoutScale` = ?,`cutoutFilterName` = ?,`cutoutStrokePosition` = ?,`cutoutCoverLocalPath` = ?,`cutoutBackgroundLocalPath` = ?,`cutoutCoverName` = ?,`cutoutBackgroundName` = ?,`cutoutThumbName` = ?,`cutoutThumbLocalPath` = ?,`isCutoutCenter` = ?,`cutoutStrokeColorPosition` = ?,`cutoutStrokeColor` = ?,`cutoutRotate` = ?,`isCutoutShow` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WatermarkItem item) {
                this.bindValues(statement, item);
            }

            // Slots 1 to 41 repeat the CutoutStencil insert binder one for one. The two must be
            // edited together.
            public void bindValues(SupportSQLiteStatement statement, WatermarkItem item) {
                statement.bindLong(1, item.getLayer());
                statement.bindLong(2, item.getZIndex());
                statement.bindLong(3, item.isShown() ? 1L : 0L);
                statement.bindLong(4, item.getDelay());
                statement.bindLong(5, item.getDuration());
                statement.bindLong(6, item.isAnimated() ? 1L : 0L);
                if (item.getFontPath() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getFontPath());
                }

                if (item.getSourceUri() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getSourceUri());
                }

                if (item.getMaskPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getMaskPath());
                }

                if (item.getOutline() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getOutline());
                }

                if (item.getFontName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getFontName());
                }

                statement.bindLong(12, item.getStartX());
                statement.bindLong(13, item.getStartY());
                statement.bindLong(14, item.isBold() ? 1L : 0L);
                statement.bindLong(15, item.isItalic() ? 1L : 0L);
                if (item.getText() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getText());
                }

                statement.bindLong(17, item.getTextSize());
                statement.bindLong(18, item.getWidth());
                statement.bindLong(19, item.getHeight());
                if (item.getColorHex() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getColorHex());
                }

                statement.bindLong(21, item.getOpacity());
                if (item.getStrokeColor() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, item.getStrokeColor());
                }

                if (item.getPrefix() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, item.getPrefix());
                }

                if (item.getSuffix() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, item.getSuffix());
                }

                if (item.getFormat() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, item.getFormat());
                }

                if (item.getDateFormat() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, item.getDateFormat());
                }

                if (item.getTimeFormat() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, item.getTimeFormat());
                }

                statement.bindLong(28, item.isMirrored() ? 1L : 0L);
                statement.bindLong(29, item.getRotation());
                if (item.getAlign() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, item.getAlign());
                }

                statement.bindLong(31, item.getSpacing());
                statement.bindLong(32, item.isFlipped() ? 1L : 0L);
                statement.bindLong(33, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, item.getDownloadPath());
                }

                statement.bindLong(36, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, item.getVersionCode());
                }

                // WHERE slot 42: 41 columns plus 1.
                statement.bindLong(42, item.getId());
            }
        };
        // Updates a MosaicGroup row by id, rewriting all 15 columns.
        this.mosaicGroupUpdateAdapter = new EntityDeletionOrUpdateAdapter<ImageItem2>(database) {
            @Override
            public String createQuery() {
                // Fifteen SET slots plus slot 16 for the WHERE id.
                return "UPDATE OR ABORT `MosaicGroup` SET `storeImg` = ?,`needPay` = ?,`mosaicType` = ?,`position` = ?,`bgColor` = ?,`enName` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ImageItem2 item) {
                this.bindValues(statement, item);
            }

            // Keeps the MosaicGroup insert order: getTarget in slot 1 and getHint in slot 6.
            public void bindValues(SupportSQLiteStatement statement, ImageItem2 item) {
                if (item.getTarget() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getTarget());
                }

                statement.bindLong(2, item.isHidden() ? 1L : 0L);
                statement.bindLong(3, item.getIndex());
                statement.bindLong(4, item.getCount());
                if (item.getSource() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getSource());
                }

                if (item.getHint() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getHint());
                }

                statement.bindLong(7, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getDownloadPath());
                }

                statement.bindLong(10, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getVersionCode());
                }

                // WHERE slot 16.
                statement.bindLong(16, item.getId());
            }
        };
        // Updates a Mosaic row by id, rewriting all 17 columns.
        this.mosaicUpdateAdapter = new EntityDeletionOrUpdateAdapter<TrackItem>(database) {
            @Override
            public String createQuery() {
                // Seventeen SET slots plus slot 18 for the WHERE id.
                return "UPDATE OR ABORT `Mosaic` SET `mosaicType` = ?,`position` = ?,`needPay` = ?,`progress` = ?,`downloadState` = ?,`isHot` = ?,`mosaicHeightThumb` = ?,`mosaicId` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TrackItem item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the Mosaic insert binder, with `id` in slot 9.
            public void bindValues(SupportSQLiteStatement statement, TrackItem item) {
                statement.bindLong(1, item.getOrder());
                statement.bindLong(2, item.getDepth());
                statement.bindLong(3, item.isHidden() ? 1L : 0L);
                statement.bindLong(4, item.getMode());
                statement.bindLong(5, item.getSpeed());
                statement.bindLong(6, item.isSelected() ? 1L : 0L);
                if (item.getTag() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getTag());
                }

                statement.bindLong(8, item.getSelectedIndex());
                statement.bindLong(9, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getDownloadPath());
                }

                statement.bindLong(12, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getVersionCode());
                }

                // WHERE slot 18: 17 columns plus 1.
                statement.bindLong(18, item.getId());
            }
        };
        this.fontGroupUpdateAdapter = new EntityDeletionOrUpdateAdapter<EmptyItem>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `FontGroup` SET `storeImg` = ?,`needPay` = ?,`fontType` = ?,`position` = ?,`bgColor` = ?,`enName` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EmptyItem item) {
                ObjectChecks.check(item);
                this.bindValues(statement, (EmptyItem) null);
            }

            // Font group rows cannot be bound; this always throws.
            public void bindValues(SupportSQLiteStatement statement, EmptyItem item) {
                throw null;
            }
        };
        // Updates a Font row by id, rewriting all 17 columns.
        this.fontUpdateAdapter = new EntityDeletionOrUpdateAdapter<VideoItem2>(database) {
            @Override
            public String createQuery() {
                // Seventeen SET slots plus slot 18 for the WHERE id.
                return "UPDATE OR ABORT `Font` SET `fontType` = ?,`position` = ?,`needPay` = ?,`progress` = ?,`downloadState` = ?,`isHot` = ?,`fontName` = ?,`shopPosition` = ?,`id` = ?,`fileName` = ?,`downloadPath` = ?,`downloaded` = ?,`localPath` = ?,`groupName` = ?,`downloadType` = ?,`thumbPath` = ?,`versionCode` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VideoItem2 item) {
                this.bindValues(statement, item);
            }

            // Same slot order as the Font insert binder, with `id` in slot 9.
            public void bindValues(SupportSQLiteStatement statement, VideoItem2 item) {
                statement.bindLong(1, item.getScale());
                statement.bindLong(2, item.getQuality());
                statement.bindLong(3, item.isReversed() ? 1L : 0L);
                statement.bindLong(4, item.getFrames());
                statement.bindLong(5, item.getFps());
                statement.bindLong(6, item.isMuted() ? 1L : 0L);
                if (item.getCodec() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getCodec());
                }

                statement.bindLong(8, item.getBitrate());
                statement.bindLong(9, item.getId());
                if (item.getFileName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getFileName());
                }

                if (item.getDownloadPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getDownloadPath());
                }

                statement.bindLong(12, item.isDownloaded() ? 1L : 0L);
                if (item.getLocalPath() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getLocalPath());
                }

                if (item.getGroupName() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, item.getGroupName());
                }

                if (item.getDownloadType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, item.getDownloadType());
                }

                if (item.getThumbPath() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getThumbPath());
                }

                if (item.getVersionCode() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getVersionCode());
                }

                // WHERE slot 18.
                statement.bindLong(18, item.getId());
            }
        };
        // Removes every Sticker row whose `groupName` equals the bound value; zero, one or many
        // rows may go. Binding NULL removes nothing, because `= NULL` is never true in SQL.
        this.deleteStickersByGroupStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches on the exact stored text, so a group name that differs only in case or
                // spacing does not match.
                return "DELETE FROM Sticker WHERE groupName = ?";
            }
        };
        // Deletes one Sticker row by a bound id, without needing an entity. If no row has that id,
        // nothing changes.
        this.deleteStickerByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Sticker WHERE id = ?";
            }
        };
    }

}
