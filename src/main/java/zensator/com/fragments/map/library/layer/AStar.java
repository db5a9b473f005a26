/*
 * Finds a path on a rows × cols grid with A*. The constructor builds one Cell per position, gives
 * each a Manhattan-distance heuristic to the end, and removes blocked cells by nulling them.
 * getPath runs the search, then walks parent links back from the end. run pops the
 * lowest-finalCost cell from the open queue, marks it closed and relaxes its neighbours through
 * checkAndUpdateCost. The grid, queue and closed array live on the instance, so each constructor
 * call sets up one search's state.
 */
package zensator.com.fragments.map.library.layer;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public class AStar {
    /**
     * Indexed [row][col]; a null entry marks a blocked cell, and checkAndUpdateCost ignores it.
     */
    private Cell[][] grid;
    private PriorityQueue<Cell> open;
    /**
     * Set when a cell is polled; closed cells are never re-costed, and getPath reads the end's
     * flag to tell whether it was reached.
     */
    private boolean[][] closed;
    private int startI;
    private int startJ;
    private int endI;
    private int endJ;

    public AStar(int rows, int cols, int startRow, int startCol, int endRow, int endCol, List<String> blocks) {
        grid = new Cell[rows][cols];
        closed = new boolean[rows][cols];

        // Orders only by finalCost, so ties pop in whatever order the heap gives.
        Comparator<Cell> cellComparator = (o1, o2) -> Integer.compare(o1.finalCost, o2.finalCost);

        //Initialize priority queue
        open = new PriorityQueue<>(10000, cellComparator);

        setStartCell(startRow, startCol);
        // Must run before the loop below, since each cell's heuristic reads endI and endJ.
        setEndCell(endRow, endCol);

        //set heuristic
        for (int i = 0; i < rows; ++i) {
            for (int j = 0; j < cols; ++j) {
                grid[i][j] = new Cell(i, j);
                // Example: with the end at (2,2), cell (0,0) gets 4 and cell (1,3) gets 2.
                grid[i][j].heuristicCost = Math.abs(i - endI) + Math.abs(j - endJ);
            }
        }
        // The start has no path cost yet, so its finalCost is just its heuristic.
        grid[startRow][startCol].finalCost = grid[startRow][startCol].heuristicCost;
        // Blocking runs after the heuristic pass, so it replaces cells already built; a malformed
        // entry throws from split indexing or parseInt.
        if (blocks != null) {
            // each entry is "row:col"
            for (String blockCell : blocks) {
                String[] split = blockCell.split(":");
                int row = Integer.parseInt(split[0]);
                int col = Integer.parseInt(split[1]);
                setBlocked(row, col);
            }
        }
    }

    private void setBlocked(int row, int col) {
        grid[row][col] = null;
    }

    private void setStartCell(int row, int col) {
        startI = row;
        startJ = col;
    }

    private void setEndCell(int row, int col) {
        endI = row;
        endJ = col;
    }

    private void checkAndUpdateCost(Cell current, Cell t, int cost) {
        if (t == null || closed[t.i][t.j]) return;

        // cost is current.finalCost + 10; taking the parent's heuristic off leaves t's path cost.
        int t_final_cost = t.heuristicCost + cost - current.heuristicCost;

        // contains and remove match by identity, since Cell does not override equals, and each
        // scans the whole queue.
        boolean inOpen = open.contains(t);
        if (!inOpen || t_final_cost < t.finalCost) {
            t.finalCost = t_final_cost;
            t.parent = current;
            // Re-queued, so the heap orders it by its new cost.
            open.remove(t);
            open.add(t);
        }
    }

    private void run() {
        //add the start location to open list.
        open.add(grid[startI][startJ]);
        Cell current;
        while (true) {
            current = open.poll();
            if (current == null) break;
            closed[current.i][current.j] = true;
            // The loop stops as soon as the end cell is popped, leaving it closed; if the end is
            // unreachable, the queue empties and the end stays open.
            if (current.equals(grid[endI][endJ])) {
                break;
            }
            Cell t;
            // Visits up to eight neighbours, each at the same step cost of 10, diagonals included;
            // rows are bounded by grid.length and columns by grid[0].length.
            if (current.i - 1 >= 0) {
                t = grid[current.i - 1][current.j];
                checkAndUpdateCost(current, t, current.finalCost + 10);
                if (current.j - 1 >= 0) {
                    t = grid[current.i - 1][current.j - 1];
                    checkAndUpdateCost(current, t, current.finalCost + 10);
                }
                if (current.j + 1 < grid[0].length) {
                    t = grid[current.i - 1][current.j + 1];
                    checkAndUpdateCost(current, t, current.finalCost + 10);
                }
            }
            if (current.j - 1 >= 0) {
                t = grid[current.i][current.j - 1];
                checkAndUpdateCost(current, t, current.finalCost + 10);
            }
            if (current.j + 1 < grid[0].length) {
                t = grid[current.i][current.j + 1];
                checkAndUpdateCost(current, t, current.finalCost + 10);
            }
            if (current.i + 1 < grid.length) {
                t = grid[current.i + 1][current.j];
                checkAndUpdateCost(current, t, current.finalCost + 10);
                if (current.j - 1 >= 0) {
                    t = grid[current.i + 1][current.j - 1];
                    checkAndUpdateCost(current, t, current.finalCost + 10);
                }
                if (current.j + 1 < grid[0].length) {
                    t = grid[current.i + 1][current.j + 1];
                    checkAndUpdateCost(current, t, current.finalCost + 10);
                }
            }
        }
    }

    /**
     * Returns cell centres from the end back to the start, end first, or an empty list when the
     * end was never closed.
     */
    public List<PointF> getPath(int cellSize) {
        run();
        if (closed[endI][endJ]) {
            List<PointF> path = new ArrayList<>();
            Cell current = grid[endI][endJ];
            path.add(convertCellToPointF(current, cellSize));
            while (current.parent != null) {
                path.add(convertCellToPointF(current.parent, cellSize));
                current = current.parent;
            }
            return path;
        }
        return new ArrayList<>();
    }

    private PointF convertCellToPointF(Cell cell, int cellSize) {
        // The row index feeds x and the column feeds y; for example cellSize 20 and cell (2,3)
        // give (50,70).
        double map_x = cellSize * (cell.i + 0.5d);
        double map_y = cellSize * (cell.j + 0.5d);
        return new PointF((float) map_x, (float) map_y);
    }

    /**
     * parent is set by checkAndUpdateCost and read by getPath to rebuild the route.
     */
    public class Cell {
        int heuristicCost = 0;    //Heuristic cost
        int finalCost = 0;        //heuristicCost + cost
        int i, j;
        Cell parent;

        Cell(int i, int j) {
            this.i = i;
            this.j = j;
        }
    }
}
