package f3;

/**
 * A class of play-services-base (not among the dependencies) that R8 merged with others: the
 * constructor's int is the merged-class id that picks which of them an instance stands for. No
 * member of it is called.
 */
public final class b_2 {

    public final int classId;

    public b_2(int classId) {
        this.classId = classId;
    }
}
