/*
 * Handles three buttons of EditGameDialog by id: 0 closes the dialog, 1 clears the selection and
 * saves it, and 2 checks the selection before saving. The dialog's gameType decides which items
 * are touched. Type 2 uses the flat selectedItems list, while types 0 and 1 use the items of every
 * EditGameBean in gameBeans. Wherever saveSelection() is called here, dismiss() follows it.
 */
package unnamed;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.lannevel.poros.girl.business.user.view.EditGameDialog;
import com.lannevel.poros.girl.entity.EditGameBean;
import com.lannevel.poros.girl.entity.Item;

public final class EditGameClickListener
implements View.OnClickListener {
    public final int id;
    public final Object target;

    public EditGameClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                ((EditGameDialog)this.target).dismiss();
                break;
            }
            case 1: {
                EditGameDialog editGameDialog = (EditGameDialog)this.target;
                // Types 0 and 1 clear every item of every game in the same way. A gameType outside
                // 0 to 2 clears nothing but still saves and dismisses.
                if (editGameDialog.gameType == 2) {
                    editGameDialog.deselectAll(editGameDialog.selectedItems);
                } else if (editGameDialog.gameType == 0) {
                    for (EditGameBean editGameBean : editGameDialog.gameBeans) {
                        editGameDialog.deselectAll(editGameBean.getItems());
                    }
                } else if (editGameDialog.gameType == 1) {
                    for (EditGameBean editGameBean : editGameDialog.gameBeans) {
                        editGameDialog.deselectAll(editGameBean.getItems());
                    }
                }
                editGameDialog.saveSelection();
                ((EditGameDialog)this.target).dismiss();
                break;
            }
            case 2: {
                EditGameDialog editGameDialog = (EditGameDialog)this.target;
                // Type 2 skips the checks and saves whatever is selected.
                if (editGameDialog.gameType != 2) {
                    // First pass: allSelected stays true only if each game has at least one
                    // selected item. An empty gameBeans list counts as all selected, so it saves.
                    boolean allSelected = true;
                    for (EditGameBean editGameBean : editGameDialog.gameBeans) {
                        boolean hasSelection = false;
                        for (Item item : editGameBean.getItems()) {
                            if (item.getSelect()) {
                                hasSelection = true;
                                break;
                            }
                        }
                        if (!hasSelection) {
                            allSelected = false;
                            break;
                        }
                    }
                    if (!allSelected) {
                        // Second pass, reached only when some game lacks a selection: noneSelected
                        // stays true only if no game has any selected item, and then the empty
                        // choice is saved as well.
                        boolean noneSelected = true;
                        for (EditGameBean editGameBean : ((EditGameDialog)this.target).gameBeans) {
                            boolean hasSelection = false;
                            for (Item item : editGameBean.getItems()) {
                                if (item.getSelect()) {
                                    hasSelection = true;
                                    break;
                                }
                            }
                            if (hasSelection) {
                                noneSelected = false;
                                break;
                            }
                        }
                        // only some games have a selection: ask for the first one without
                        if (!noneSelected) {
                            for (EditGameBean editGameBean : ((EditGameDialog)this.target).gameBeans) {
                                boolean hasSelection = false;
                                for (Item item : editGameBean.getItems()) {
                                    if (item.getSelect()) {
                                        hasSelection = true;
                                        break;
                                    }
                                }
                                if (!hasSelection) {
                                    // Example: with three games where only the second has nothing
                                    // selected, both earlier flags are false and the toast names
                                    // the second game's description. The dialog stays open and
                                    // nothing is saved.
                                    ToastUtils.showShort("请选择" + editGameBean.getDes());
                                    return;
                                }
                            }
                            return;
                        }
                    }
                }
                ((EditGameDialog)this.target).saveSelection();
                ((EditGameDialog)this.target).dismiss();
                break;
            }
            default:
                throw null;
        }
    }
}
