/*
 * Plain holder for a button's icon and name values and a selected flag; the flag can be set and
 * appears in toString, but has no getter.
 */
package app.imageview;

public class OperateData {

    /**
     * 按钮图标
     */
    private int icon;

    /**
     * 按钮文字
     */
    private int name;

    /**
     * 按钮选中
     */
    private boolean isSelect;

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setSelected(boolean isSelect) {
        this.isSelect = isSelect;
    }


    @Override
    public String toString() {
        return "OperateData{" +
                "icon=" + icon +
                ", name=" + name +
                ", isSelect=" + isSelect +
                '}';
    }
}
