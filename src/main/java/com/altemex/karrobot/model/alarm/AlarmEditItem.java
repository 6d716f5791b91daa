package com.altemex.karrobot.model.alarm;

/**
 * 闹钟重复日选项: name, checked and the day id (周日 0)
 */
public class AlarmEditItem {
    private String name;
    private boolean checked;
    private int id;

    public AlarmEditItem(String name, boolean checked, int id) {
        this.name = name;
        this.checked = checked;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    // 复制一份, for editing without touching the original
    @Override
    public AlarmEditItem clone() {
        return new AlarmEditItem(name, checked, id);
    }
}
