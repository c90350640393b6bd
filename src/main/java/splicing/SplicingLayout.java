package splicing;

/** A splicing template of the layouts panel, under its name. */
public class SplicingLayout {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
